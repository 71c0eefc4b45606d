/*
 * Lets the user pick a month and year, then downloads an invoice or summary file for that month
 * and for the type passed in through launchActivity. onCreate reads the type extras, then builds
 * the month picker before wiring the buttons, because the change-date button shows that picker.
 * Submitting runs validate, then checkPermissionAndProceed. That call either downloads at once or
 * asks for storage permission and downloads from onRequestPermissionsResult once permission is
 * granted. The picker's callback stores month, year and the first and second date strings, which
 * downloadInvoicePdfNew puts into the request URL and the file name.
 */
package `in`.landeria.android.sdk.plansheet.ui.serviceinvoices

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.whiteelephant.monthpicker.MonthPickerDialog
import `in`.landeria.android.sdk.plansheet.R
import `in`.landeria.android.sdk.plansheet.ui.invoice.InvoiceDownloadTask
import java.net.URLEncoder
import java.util.Calendar
import java.util.GregorianCalendar

class ServiceInvoiceActivity : AppCompatActivity() {

    /**
     * month and year stay 90 until the picker callback sets them, and validate treats 90 as
     * nothing chosen.
     */
    var month = 90           //start month
    var year = 90             //start year

    var selectedType = 10
    lateinit var selectedTypeString : String
    lateinit var monthYearPicker: MonthPickerDialog.Builder    //create it globally
    /**
     * first and second are assigned only in the picker callback; validate's month check makes sure
     * that has happened before downloadInvoicePdfNew reads them.
     */
    lateinit var first: String
    lateinit var second: String


    companion object {
        fun launchActivity(context: Context, type : Int, typeString : String) {
            context.startActivity(Intent(context, ServiceInvoiceActivity::class.java).apply {
                putExtra("type", type)
                putExtra("typeString", typeString)
            })
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_services_invoice)

        selectedType = intent.getIntExtra("type", 0)
        selectedTypeString = intent.getStringExtra("typeString").toString()

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = selectedTypeString

        setupDatePicker()
        setupClickListeners()
    }

    fun setupDatePicker() {
        val listener = object : DatePickerDialog.OnDateSetListener,
            MonthPickerDialog.OnDateSetListener {
            // Required by DatePickerDialog.OnDateSetListener; only the month-year callback below
            // does any work.
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun onDateSet(selectedMonth: Int, selectedYear: Int) {
                // selectedMonth is zero-based, so month is shifted by one for the strings, while
                // GregorianCalendar below takes the zero-based value. For example, selectedMonth 1
                // gives month 2 and lastDate 28 or 29, so first is Y/2/1 and second is Y/2/28 or
                // Y/2/29.
                month = selectedMonth + 1
                year = selectedYear

                val cal = GregorianCalendar(year, selectedMonth, 1)
                val lastDate = cal.getActualMaximum(Calendar.DAY_OF_MONTH)

                first =  "${year}/${month}/1"
                second = "${year}/${month}/${lastDate}"

                val tvDate = findViewById<TextView>(R.id.tvDate)
                tvDate.text = "$first to $second"
            }
        }

        // The picker opens on the current year and month and only offers years from 2010 up to the
        // current one.
        monthYearPicker = MonthPickerDialog.Builder(
            this,
            listener,
            Calendar.getInstance().get(Calendar.YEAR),
            Calendar.getInstance().get(Calendar.MONTH)
        )

        //setting year
        monthYearPicker.setActivatedYear(Calendar.getInstance().get(Calendar.YEAR))
        monthYearPicker.setMinYear(2010)
        monthYearPicker.setMaxYear(Calendar.getInstance().get(Calendar.YEAR))

    }

    fun setupClickListeners() {
        findViewById<MaterialButton>(R.id.changeDateButton).setOnClickListener {
            monthYearPicker.build().show()
        }

        findViewById<MaterialButton>(R.id.submitButton).setOnClickListener {
            if(validate()){
                checkPermissionAndProceed()
            }
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true // return true if you handled the navigation
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun validate(): Boolean {
        if(month == 90){
            Toast.makeText(this, "Please select month", Toast.LENGTH_LONG).show()
            return false
        }

        if(year == 90){
            Toast.makeText(this, "Please select year", Toast.LENGTH_LONG).show()
            return false
        }

        if(selectedType == 10){
            Toast.makeText(this, "Please select type", Toast.LENGTH_LONG).show()
            return false
        }

        return true
    }

    fun downloadInvoicePdfNew() {
        
        var desc = "Invoice downloaded successfully."
        var ext = ".pdf"
        var isPdf = true

        // Types 6, 8 and 23 produce a spreadsheet instead of a PDF, each with its own message; any
        // other type keeps the PDF defaults.
        if (selectedType == 6) {
            desc = "Payment summary downloaded successfully."
            ext = ".xlsx"
            isPdf = false
        }

        if (selectedType == 8) {
            desc = "Money transfer summary downloaded successfully."
            ext = ".xlsx"
            isPdf = false
        }

        if (selectedType == 23) {
            desc = "Payment transaction summary downloaded successfully."
            ext = ".xlsx"
            isPdf = false
        }

        // The date range is sent as first and second joined by a hyphen and URL-encoded, so its
        // slashes travel escaped.
        val url = "http://billing.example/api/v1/plansheet/services/make-invoice?date=${URLEncoder.encode("$first-$second", "utf-8")}&type=$selectedType"
        // Spaces and slashes are stripped, so type string A B with first Y/2/1 and second Y/2/28
        // gives serviceInvoice_AB_Y21toY228 plus the extension.
        val fileName = "serviceInvoice_${selectedTypeString.replace(" ", "")}_${first.replace("/", "")}to${second.replace("/", "")}${ext}"
        val fragmentManager = supportFragmentManager

        // The constructed task is not kept; the activity, fragment manager, URL, file name,
        // message and PDF flag are all it receives.
        InvoiceDownloadTask(
            this@ServiceInvoiceActivity,
            fragmentManager,
            url, fileName,
            desc, isPdf
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Only the first result, the write-storage one, decides whether the download starts;
            // the read-storage result is not checked.
            201 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    downloadInvoicePdfNew()
                } else {
                    Toast.makeText(
                        this,
                        "Storage permission is required",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }

            else -> {
                // Ignore all other requests.
            }
        }
    }

    fun checkPermissionAndProceed() {
        val permission = WRITE_EXTERNAL_STORAGE
        // Both storage permissions are requested together under code 201, which
        // onRequestPermissionsResult matches to resume the download.
        if (ContextCompat.checkSelfPermission(this, permission)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    WRITE_EXTERNAL_STORAGE,
                    READ_EXTERNAL_STORAGE
                ),
                201
            )
        } else {
            downloadInvoicePdfNew()
        }
    }
}
