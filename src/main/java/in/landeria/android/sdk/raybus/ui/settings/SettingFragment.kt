/*
 * Shows the settings screen. It inflates the layout with attachToRoot set to false, because the
 * fragment manager attaches the returned view itself. Once the activity is created, setupListeners
 * gets a SettingViewModel scoped to this fragment.
 */
package `in`.landeria.android.sdk.raybus.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import `in`.landeria.android.sdk.raybus.R

class SettingFragment : Fragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_more, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupListeners()
    }

    fun setupListeners() {
        // ViewModelProviders.of(this) keys the instance to this fragment, so a recreated fragment
        // gets back the same view model.
        val mViewModel = ViewModelProviders.of(this)[SettingViewModel::class.java]
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
