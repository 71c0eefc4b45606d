/*
 * Shows one invoice transaction, passed in as a JSON string extra, and lets the user download its
 * PDF. launchActivity writes the extras; onCreate decodes them in setupDefault before
 * setupClickListener runs, so transition is set before any click can reach downloadInvoicePdfNew.
 * The download icon first checks storage permission. If it is not granted yet, the answer arrives
 * in onRequestPermissionsResult, which starts the same download only on a grant.
 */
package `in`.landeria.android.sdk.plansheet.ui.invoice

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.gson.Gson

import `in`.landeria.android.sdk.plansheet.R
import `in`.landeria.android.sdk.plansheet.pojo.Invoice

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_single_transaction.*

class SingleTransactionActivity : AppCompatActivity() {

    // Set only in setupDefault, so reading it before onCreate has run throws.
    lateinit var transition: Invoice
    var isDmr = false

    companion object {
        private const val PDF_REQUEST_CODE = 201

        /**
         * transition must be Invoice JSON. The extra keys "transaction" and "isDmr" must match the
         * ones setupDefault reads.
         */
        fun launchActivity(context: Context, transition: String, isDmr: Boolean) {
            val intent = Intent(context, SingleTransactionActivity::class.java)
            intent.putExtra("transaction", transition)
            intent.putExtra("isDmr", isDmr)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_transaction)
        setupDefault()
        setupClickListener()
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    fun setupDefault() {
        this.transition = Gson().fromJson(intent.getStringExtra("transaction"), Invoice::class.java)
        this.isDmr = intent.getBooleanExtra("isDmr", false)
        tvTransactionAmount.text = "${getString(R.string.rupee_unicode)} ${transition.CREDIT}"
        try {
            // The T separator is replaced by a space to fit the pattern, which needs milliseconds.
            // A timestamp without them, or a null one, makes parse throw, and the catch then shows
            // the raw timestamp.
            tvTransactionDateInfo.text = SimpleDateFormat("EEE, dd MMM yy").format(
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(
                    transition.timestamp?.replace(
                        "T",
                        " "
                    )
                )
            )
        } catch (e: Exception) {
            tvTransactionDateInfo.text = transition.timestamp
        }
        tvFromMode.text = transition.PaymentMode.toString()
        tvTransactionId.text = "Txn Id: ${transition.tranid}"
    }

    fun setupClickListener() {
        ivBack.setOnClickListener {
            onBackPressed()
        }
        ivDownload.setOnClickListener {
            checkPermissionAndProceed()
        }
    }

    fun checkPermissionAndProceed() {
        // Only the write permission is checked here, while both storage permissions are requested.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), PDF_REQUEST_CODE
            )
        } else {
            downloadInvoicePdfNew()
        }
    }

    fun downloadInvoicePdfNew() {
        // isDmr selects the dmr endpoint. Both URLs end with the transaction id.
        val url = if (isDmr) {
            "https://invoices.example/api/v1/plansheet/make-invoice/dmr/" + transition.tranid
        } else {
            "https://invoices.example/api/v1/plansheet/make-invoice/" + transition.tranid
        }
        // The saved file is named after the transaction id, for example an id of 77 gives 77.pdf.
        InvoiceDownloadTask(
            this,
            supportFragmentManager,
            url,
            "${transition.tranid}.pdf",
            "Invoice downloaded successfully.",
            true
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            PDF_REQUEST_CODE -> {
                // Only the first result is checked; it belongs to the write permission, which is
                // first in the requested array. An empty array counts as a denial.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    downloadInvoicePdfNew()
                } else {
                    Toast.makeText(
                        this,
                        "Storage permission is required",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
