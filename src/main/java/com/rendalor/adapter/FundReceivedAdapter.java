/*
 * Shows a list of fund-received statement rows, narrows them by a search string, fetches more rows
 * page by page from the server, and shares a single row as plain text. The list the caller passes
 * in is the one on screen, while arraylist holds every row loaded so far and is the source for
 * filtering. When the last row is bound, loadHistory sends a request with this adapter as its
 * listener. onStatus then hides the progress dialog, appends the new page to both lists, and sets
 * AppConfig.SHOW_DIALOG, which controls whether the next page is requested.
 */
package com.rendalor.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.HistoryListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.FundReceivedBean;
import com.rendalor.requestmanager.FundReceivedRequest;
import com.rendalor.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Implements RequestListener so that the paging request it sends reports its result back to its
 * own onStatus.
 */
public class FundReceivedAdapter extends RecyclerView.Adapter<FundReceivedAdapter.MyViewHolder> implements RequestListener{

    public static final String TAG = FundReceivedAdapter.class.getSimpleName();
    public final Context CONTEXT;
    /**
     * Holds the caller's list itself, not a copy, so filter and paging change the caller's list in
     * place.
     */
    public List<FundReceivedBean> FUND_RECEIVED;
    /**
     * Holds every row loaded so far, whatever the current filter shows. Its size is also the
     * offset for the next page request.
     */
    public List<FundReceivedBean> arraylist;
    public List<FundReceivedBean> loadlist;
    public RequestListener _requestListener;
    /**
     * Holds the date range sent with every page request.
     */
    public String _d1 = "";
    public String _d2 = "";
    public String _username = "";
    public SessionManager session;
    public ProgressDialog pDialog;


    public FundReceivedAdapter(Context context, List<FundReceivedBean> list, HistoryListener historyListener, String d1, String d2){
        this.CONTEXT = context;
        this.FUND_RECEIVED = list;
        // Points at this adapter, so FundReceivedRequest delivers each paging result to onStatus
        // below.
        this._requestListener = this;
        this._d1 = d1;
        this._d2 = d2;
        this.session = new SessionManager(CONTEXT);
        // Made non-cancelable, so the user cannot dismiss it; only hideDialog, called from
        // onStatus, closes it.
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Copied at construction so it keeps the full set even after filter clears FUND_RECEIVED.
        arraylist =  new ArrayList<>();
        arraylist.addAll(FUND_RECEIVED);

        loadlist = new ArrayList<>();
        loadlist.addAll(FUND_RECEIVED);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to the RecyclerView.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_fundtransfer,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try{
            if(FUND_RECEIVED.size()>0 && FUND_RECEIVED!=null){

                // The debit amount is shown only when the text is non-empty and not the literal
                // "null". Double.valueOf normalises it, so "250" is shown as the rupee sign
                // followed by "250.0". A non-numeric value throws, and the outer catch logs it.
                if(FUND_RECEIVED.get(position).getDEBIT().length() > 0 && !FUND_RECEIVED.get(position).getDEBIT().equals("null") && FUND_RECEIVED.get(position).getDEBIT()!=null){
                    holder.debit.setText(AppConfig.RUPEE_SIGN+Double.valueOf(FUND_RECEIVED.get(position).getDEBIT()).toString());
                }
                else{
                    holder.debit.setText("");
                }

                // The payment mode is shown as received, with no empty or "null" check.
                holder.mode.setText(FUND_RECEIVED.get(position).getPaymentMode());

                // Uses the same rules as debit: an empty string or "null" blanks the field, and
                // otherwise the value goes through Double.valueOf.
                if(FUND_RECEIVED.get(position).getCREDIT().length() > 0 && !FUND_RECEIVED.get(position).getCREDIT().equals("null") && FUND_RECEIVED.get(position).getCREDIT()!=null){
                    holder.credit.setText(AppConfig.RUPEE_SIGN+Double.valueOf(FUND_RECEIVED.get(position).getCREDIT()).toString());
                }
                else{
                    holder.credit.setText("");
                }

                holder.firstname.setText("Payment By");
                holder.username.setText(FUND_RECEIVED.get(position).getPaymentby());
                // Balance is shown as raw text after the rupee sign and is not parsed as a number.
                holder.balance.setText(AppConfig.RUPEE_SIGN+FUND_RECEIVED.get(position).getBalance());
                // An empty transaction id sets the row to GONE, so it takes no space in the layout
                // instead of leaving a blank line.
                if (FUND_RECEIVED.get(position).getTranid().length() > 0) {
                    holder.trans.setVisibility(View.VISIBLE);
                    holder.trans.setText(FUND_RECEIVED.get(position).getTranid()+" ( Txn. ID )");
                } else {
                    holder.trans.setVisibility(View.GONE);
                }
                holder.info.setText(FUND_RECEIVED.get(position).getPaymentinfo());

                try{
                    // Parses timestamps of the form yyyy-MM-dd'T'HH:mm:ss and shows them as
                    // day-month-year, then a new line, then 12-hour time with an AM/PM marker.
                    // Empty text or "null" is shown as it is. Text that fails to parse lands in
                    // the catch, which also shows it raw.
                    if(!FUND_RECEIVED.get(position).getTimestamp().equals("null") && !FUND_RECEIVED.get(position).getTimestamp().equals("")){
                        Date _inputDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(FUND_RECEIVED.get(position).getTimestamp());
                        SimpleDateFormat _fmtOut = new SimpleDateFormat("dd-MM-yyyy\nhh:mm:ss aa");
                        holder.time.setText(_fmtOut.format(_inputDate));
                    }
                    else{
                        holder.time.setText(FUND_RECEIVED.get(position).getTimestamp());
                    }
                }
                catch (Exception e){
                    holder.time.setText(FUND_RECEIVED.get(position).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }


            // Paging runs only when the last row is bound. Example: with 50 rows loaded and no
            // filter, binding position 49 passes offset "50" and AppConfig.ROWS_NO rows. If a
            // filter has narrowed the list, getItemCount differs from arraylist.size(), so no
            // request is sent.
            if(position == getItemCount()-1){
                String size_ = Integer.toString(arraylist.size());
                if (AppConfig.SHOW_DIALOG && getItemCount() >= 50 && getItemCount() == arraylist.size()) {
                    loadHistory(size_,AppConfig.ROWS_NO,_d1,_d2,_username);
                }
            }

        }
        catch (Exception ex){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return FUND_RECEIVED.size();
    }

    public void filter(String charText) {
        try{
            // Both the query and each searched field are lowercased with the default locale, so
            // matching ignores case.
            charText = charText.toLowerCase(Locale.getDefault());
            FUND_RECEIVED.clear();
            // An empty query puts back every loaded row from arraylist.
            if (charText.length() == 0) {
                FUND_RECEIVED.addAll(arraylist);
            }
            else
            {
                // A row matches when the query appears in its payer, balance, transaction id,
                // payment info, mode or debit. The else-if chain adds each row at most once.
                for (FundReceivedBean wp : arraylist)
                {

                    if (wp.getPaymentby().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_RECEIVED.add(wp);
                    }

                    else if (wp.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_RECEIVED.add(wp);
                    }
                    else if (wp.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_RECEIVED.add(wp);
                    }
                    else if (wp.getPaymentinfo().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_RECEIVED.add(wp);
                    }
                    else if (wp.getPaymentMode().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_RECEIVED.add(wp);
                    }
                    else if (wp.getDEBIT().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_RECEIVED.add(wp);
                    }
                }
            }
            // The whole list is refreshed, since its contents were replaced rather than changed
            // item by item.
            notifyDataSetChanged();
        }
        catch (Exception ex){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    public final void loadHistory(String offset, String rows, String date1, String date2, String username){
        try{
            // When the network check fails, a warning is shown and no request is sent, so the
            // progress dialog never opens.
            if(CommonsObjects.networkCheck.checkNow(CONTEXT)){
                pDialog.setMessage("Please wait loading...");
                // Places the progress dialog at the bottom of the screen, below the list.
                pDialog.getWindow().setGravity(Gravity.BOTTOM);
                showDialog();
                // All request values are sent as strings, including offset and row count, under
                // keys taken from AppConfig.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                FundReceivedRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.FUND_RECEIVED_STATEMENT_URL, params);
            }
            else{
                SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(CONTEXT.getString(R.string.oops));
                dialog.setContentText(CONTEXT.getString(R.string.network_conn));
                dialog.show();
            }
        }
        catch (Exception ex){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public void onStatus(String status, String message) {
        try{
            hideDialog();
            // "DOWN" means a page is ready in Constant.FUND_RECEIVED. It is appended only when it
            // holds at least AppConfig.HISTORY_SIZE_COMPARE rows, and it goes into both lists so
            // filtering and the next offset count it. A smaller page adds nothing and leaves
            // SHOW_DIALOG unchanged.
            if (status.equals("DOWN")) {
                if (Constant.FUND_RECEIVED.size() >= AppConfig.HISTORY_SIZE_COMPARE) {
                    FUND_RECEIVED.addAll(Constant.FUND_RECEIVED);
                    arraylist.addAll(Constant.FUND_RECEIVED);
                    AppConfig.SHOW_DIALOG = true;
                    notifyDataSetChanged();
                }
            } else if (status.equals("ELSE")) {
                // "ELSE" turns paging off, so binding the last row sends no more requests.
                AppConfig.SHOW_DIALOG = false;
            } else if (status.equals("ERROR")) {
                // "ERROR" shows the server's message. Any other status shows the generic server
                // text from resources.
                SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(CONTEXT.getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            } else{
                SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(CONTEXT.getString(R.string.oops));
                dialog.setContentText(CONTEXT.getString(R.string.server));
                dialog.show();
            }
        }
        catch (Exception ex){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Checks isShowing first, so repeated calls do not show the dialog twice.
     */
    public final void showDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that is showing, so onStatus can call it after any outcome.
     */
    public final void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Uses the same input pattern as onBindViewHolder but a one-line output with minutes only, for
     * share text. If parsing fails, for example on "null", the input is returned unchanged.
     */
    public final String convertTime(String _time){
        try{
            Date dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(_time);
            SimpleDateFormat timeFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            return timeFormatter.format(dt);
        }
        catch (Exception ex){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
        return _time;
    }



    /**
     * Looks up the row's views once, and acts as the click listener for the share button only.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView mode,credit, firstname, username, balance, trans, debit, info, time;
        public MyViewHolder(final View itemView) {
            super(itemView);

            debit = (TextView) itemView.findViewById(R.id.list_debit);
            mode = (TextView) itemView.findViewById(R.id.list_mode);
            credit = (TextView) itemView.findViewById(R.id.list_credit);
            ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
            firstname = (TextView) itemView.findViewById(R.id.list_firstname);
            username = (TextView) itemView.findViewById(R.id.list_username);
            balance = (TextView) itemView.findViewById(R.id.list_balance);
            trans = (TextView) itemView.findViewById(R.id.list_transid);
            info = (TextView) itemView.findViewById(R.id.list_info);
            time = (TextView) itemView.findViewById(R.id.list_time);
            TextView share = (TextView) itemView.findViewById(R.id.share);
            // Only the share view gets this listener, so onClick handles that single id.
            share.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            try{
                switch (v.getId()){
                    case R.id.share:
                        try{
                            // getAdapterPosition is read at click time, so the shared row matches
                            // the one on screen even after filter or paging has moved rows. If the
                            // position is -1, get throws and the inner catch shows a toast.
                            String firstname = FUND_RECEIVED.get(getAdapterPosition()).getPaymentby();
                            String mode = FUND_RECEIVED.get(getAdapterPosition()).getPaymentMode();
                            String credit = AppConfig.RUPEE_SIGN+FUND_RECEIVED.get(getAdapterPosition()).getCREDIT();
                            String debit = AppConfig.RUPEE_SIGN+FUND_RECEIVED.get(getAdapterPosition()).getDEBIT();
                            String balance = AppConfig.RUPEE_SIGN+FUND_RECEIVED.get(getAdapterPosition()).getBalance();
                            String trans = FUND_RECEIVED.get(getAdapterPosition()).getTranid();
                            String info = FUND_RECEIVED.get(getAdapterPosition()).getPaymentinfo();

                            // Credit and debit go into the message as raw text after the rupee
                            // sign, without the Double formatting used on screen.
                            String message = "Payment By : "+firstname+"\nPayment Mode : "+mode+"\nCREDIT : "+credit+"\nDEBIT : "+debit+"\nBalance : "+balance+"\nTxn ID : "+trans+"\nPayment Info : "+info+"\nTimestamp : "+convertTime(FUND_RECEIVED.get(getAdapterPosition()).getTimestamp())+"\n";
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, message);
                            // The chooser lets the user pick which app receives the plain-text
                            // message.
                            CONTEXT.startActivity(Intent.createChooser(intent, "Share via"));
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                            // The inner catch tells the user that sharing failed with a centered
                            // short toast, while other errors reach the outer catch, which logs
                            // them to Crashlytics.
                            Toast toast = Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        break;
                }
            }
            catch (Exception ex){
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(ex);
                ex.printStackTrace();
            }
        }
    }
}
