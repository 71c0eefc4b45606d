/*
 * Inflates the package list layout and, once the host activity has been created, obtains a
 * ListPackagesViewModel scoped to this fragment through setupListeners.
 */
package `in`.landeria.android.sdk.raybus.ui.packages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import `in`.landeria.android.sdk.raybus.R

class ListPackagesFragment : Fragment() {


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_list_packages_del, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupListeners()

    }

    fun setupListeners(){
        // ViewModelProvider(this) returns the same instance for this fragment across configuration
        // changes until the fragment is finally destroyed.
        var viewModel = ViewModelProvider(this).get(ListPackagesViewModel::class.java)

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
