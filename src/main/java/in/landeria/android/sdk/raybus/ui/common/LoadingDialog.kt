package `in`.landeria.android.sdk.raybus.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import coil.Coil
import coil.request.LoadRequestBuilder
import `in`.landeria.android.sdk.raybus.R

class LoadingDialog : DialogFragment() {

    companion object {
        // This method will be used to create a new instance of the dialog fragment
        fun newInstance(message: String): LoadingDialog {
            val args = Bundle().apply {
                putString(ARG_MESSAGE, message) // Pass the message as an argument
            }
            val fragment = LoadingDialog()
            fragment.arguments = args
            return fragment
        }

        private const val ARG_MESSAGE = "message"
    }

    private lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.dialog_loading, container, false)
        isCancelable = false


        // Retrieve the message from the arguments
        val message = arguments!!.getString("message")

        // Set the message in the UI
        val textView: TextView = rootView.findViewById(R.id.loadingTextView)
        textView.text = message

        // Load the animation in the ImageView
        val imageView: ImageView = rootView.findViewById(R.id.loadingAnimation)
        val imageLoader = Coil.imageLoader(imageView.context)
        val request = LoadRequestBuilder(imageView.context)
            .data(R.raw.ic_logo) // Use the local raw resource
            .target(imageView)   // Set the target ImageView
            .build()

        imageLoader.enqueue(request)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
