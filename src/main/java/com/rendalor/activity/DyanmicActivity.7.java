package com.rendalor.activity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.listener.RechargeListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.utils.Constant;
import java.util.ArrayList;

public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener, RequestListener {

    public static final String TAG = DyanmicActivity.class.getSimpleName();

    public Context CONTEXT;
    public EditText SEARCH_FIELD, showfield6_dropdown, showfield7_dropdown, showfield8_dropdown, showfield9_dropdown, showfield10_dropdown;

    public String select_drop6 = "";
    public String select_drop7 = "";
    public String select_drop8 = "";
    public String select_drop9 = "";
    public String select_drop10 = "";

    public ListView list_6, list_7, list_8, list_9, list_10;

    public ArrayList<String> _array_6;
    public ArrayList<String> _array_7;
    public ArrayList<String> _array_8;
    public ArrayList<String> _array_9;
    public ArrayList<String> _array_10;

    public TextView select_value;
    public ArrayAdapter<String> arrayAdapter_6;
    public ArrayAdapter<String> arrayAdapter_7;
    public ArrayAdapter<String> arrayAdapter_8;
    public ArrayAdapter<String> arrayAdapter_9;
    public ArrayAdapter<String> arrayAdapter_10;

    public AlertDialog.Builder builder;

    public String opCode = "";

    public String drop6, drop7, drop8, drop9, drop10;

    // Collects the names of the field-six entries that belong to the current operator
    public final void getArray6(){

        _array_6 = new ArrayList<>();

        int count=0;

        if (Constant.SIX != null && Constant.SIX.size() > 0) {

            for (int i=0;i < Constant.SIX.size();i++){

                if(Constant.SIX.get(i).getId().equals(opCode)){

                    _array_6.add(count,Constant.SIX.get(i).getName());
                    count++;

                }
            }
        }
    }

    public void createCustomDialog6(final Context context) {
        try {

            @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.abc_unit, null);

            getArray6();

            select_value = view.findViewById(R.id.ifsc_select);

            list_6 = view.findViewById(R.id.banklist);

            arrayAdapter_6 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_6);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop6);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (s.length() == 0) {

                        getArray6();

                        list_6.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_6));

                    } else {

                        getArray6();

                        ArrayList<String> _displayedValues = new ArrayList<>(_array_6.size());
                        String sub_str;

                        for (int i = 0; i < _array_6.size(); i++) {

                            sub_str = _array_6.get(i);

                            if (sub_str.toLowerCase().contains(s.toString().toLowerCase())) {
                                _displayedValues.add(sub_str);
                            }
                        }

                        _array_6.clear();

                        _array_6 = _displayedValues;

                        list_6.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_6));
                    }

                    arrayAdapter_6.notifyDataSetChanged();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_6.setAdapter(arrayAdapter_6);

            list_6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (Constant.SIX != null && Constant.SIX.size() > 0) {

                        for (int i=0;i < Constant.SIX.size();i++){

                            if(Constant.SIX.get(i).getName().equals(_array_6.get(position))){

                                showfield6_dropdown.setText(Constant.SIX.get(i).getName());
                                drop6 = Constant.SIX.get(i).getValue();
                                select_value.setText(Constant.SIX.get(i).getValue());

                                break;
                            }
                        }
                    }


                }
            });

            builder = new AlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Collects the names of the field-seven entries that belong to the current operator
    public final void getArray7(){

        _array_7 = new ArrayList<>();

        int count=0;

        if (Constant.SEVEN != null && Constant.SEVEN.size() > 0) {

            for (int i=0;i < Constant.SEVEN.size();i++){

                if(Constant.SEVEN.get(i).getId().equals(opCode)){

                    _array_7.add(count,Constant.SEVEN.get(i).getName());
                    count++;

                }
            }
        }
    }

    public void createCustomDialog7(final Context context) {
        try {

            @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.abc_unit, null);

            getArray7();

            select_value = view.findViewById(R.id.ifsc_select);

            list_7 = view.findViewById(R.id.banklist);

            arrayAdapter_7 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_7);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop7);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (s.length() == 0) {

                        getArray7();

                        list_7.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_7));

                    } else {

                        getArray7();

                        ArrayList<String> _displayedValues = new ArrayList<>(_array_7.size());
                        String sub_str;

                        for (int i = 0; i < _array_7.size(); i++) {

                            sub_str = _array_7.get(i);

                            if (sub_str.toLowerCase().contains(s.toString().toLowerCase())) {
                                _displayedValues.add(sub_str);
                            }
                        }

                        _array_7.clear();

                        _array_7 = _displayedValues;

                        list_7.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_7));
                    }

                    arrayAdapter_7.notifyDataSetChanged();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_7.setAdapter(arrayAdapter_7);

            list_7.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (Constant.SEVEN != null && Constant.SEVEN.size() > 0) {

                        for (int i=0;i < Constant.SEVEN.size();i++){

                            if(Constant.SEVEN.get(i).getName().equals(_array_7.get(position))){

                                showfield7_dropdown.setText(Constant.SEVEN.get(i).getName());
                                drop7 = Constant.SEVEN.get(i).getValue();
                                select_value.setText(Constant.SEVEN.get(i).getValue());

                                break;
                            }
                        }
                    }

                }
            });

            builder = new AlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Collects the names of the field-eight entries that belong to the current operator
    public final void getArray8(){

        _array_8 = new ArrayList<>();

        int count=0;

        if (Constant.EIGHT != null && Constant.EIGHT.size() > 0) {

            for (int i=0;i < Constant.EIGHT.size();i++){

                if(Constant.EIGHT.get(i).getId().equals(opCode)){

                    _array_8.add(count,Constant.EIGHT.get(i).getName());
                    count++;

                }
            }
        }
    }

    public void createCustomDialog8(final Context context) {
        try {

            @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.abc_unit, null);

            getArray8();

            select_value = view.findViewById(R.id.ifsc_select);

            list_8 = view.findViewById(R.id.banklist);

            arrayAdapter_8 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_8);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop8);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (s.length() == 0) {

                        getArray8();

                        list_8.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_8));

                    } else {

                        getArray8();

                        ArrayList<String> _displayedValues = new ArrayList<>(_array_8.size());
                        String sub_str;

                        for (int i = 0; i < _array_8.size(); i++) {

                            sub_str = _array_8.get(i);

                            if (sub_str.toLowerCase().contains(s.toString().toLowerCase())) {
                                _displayedValues.add(sub_str);
                            }
                        }

                        _array_8.clear();

                        _array_8 = _displayedValues;

                        list_8.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_8));
                    }

                    arrayAdapter_8.notifyDataSetChanged();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_8.setAdapter(arrayAdapter_8);

            list_8.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (Constant.EIGHT != null && Constant.EIGHT.size() > 0) {

                        for (int i=0;i < Constant.EIGHT.size();i++){

                            if(Constant.EIGHT.get(i).getName().equals(_array_8.get(position))){

                                showfield8_dropdown.setText(Constant.EIGHT.get(i).getName());
                                drop8 = Constant.EIGHT.get(i).getValue();
                                select_value.setText(Constant.EIGHT.get(i).getValue());

                                break;
                            }
                        }
                    }
                }
            });

            builder = new AlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Collects the names of the field-nine entries that belong to the current operator
    public final void getArray9(){

        _array_9 = new ArrayList<>();

        int count=0;

        if (Constant.NINE != null && Constant.NINE.size() > 0) {

            for (int i = 0; i < Constant.NINE.size(); i++) {

                if(Constant.NINE.get(i).getId().equals(opCode)){

                    _array_9.add(count,Constant.NINE.get(i).getName());
                    count++;

                }
            }
        }
    }

    public void createCustomDialog9(final Context context) {
        try {

            @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.abc_unit, null);

            getArray9();

            select_value = view.findViewById(R.id.ifsc_select);

            list_9 = view.findViewById(R.id.banklist);

            arrayAdapter_9 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_9);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop9);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (s.length() == 0) {

                        getArray9();

                        list_9.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_9));

                    } else {

                        getArray9();

                        ArrayList<String> _displayedValues = new ArrayList<>(_array_9.size());
                        String sub_str;

                        for (int i = 0; i < _array_9.size(); i++) {

                            sub_str = _array_9.get(i);

                            if (sub_str.toLowerCase().contains(s.toString().toLowerCase())) {
                                _displayedValues.add(sub_str);
                            }
                        }

                        _array_9.clear();

                        _array_9 = _displayedValues;

                        list_9.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_9));
                    }

                    arrayAdapter_9.notifyDataSetChanged();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_9.setAdapter(arrayAdapter_9);

            list_9.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (Constant.NINE != null && Constant.NINE.size() > 0) {

                        for (int i=0;i < Constant.NINE.size();i++){

                            if(Constant.NINE.get(i).getName().equals(_array_9.get(position))){

                                showfield9_dropdown.setText(Constant.NINE.get(i).getName());
                                drop9 = Constant.NINE.get(i).getValue();
                                select_value.setText(Constant.NINE.get(i).getValue());

                                break;
                            }
                        }
                    }
                }
            });

            builder = new AlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Collects the names of the field-ten entries that belong to the current operator
    public final void getArray10(){

        _array_10 = new ArrayList<>();

        int count=0;

        if (Constant.TEN != null && Constant.TEN.size() > 0) {

            for (int i=0;i < Constant.TEN.size();i++){

                if(Constant.TEN.get(i).getId().equals(opCode)){

                    _array_10.add(count,Constant.TEN.get(i).getName());
                    count++;

                }
            }
        }
    }

    public void createCustomDialog10(final Context context) {
        try {

            @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.abc_unit, null);

            getArray10();

            select_value = view.findViewById(R.id.ifsc_select);

            list_10 = view.findViewById(R.id.banklist);

            arrayAdapter_10 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_10);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop10);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (s.length() == 0) {

                        getArray10();

                        list_10.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_10));

                    } else {

                        getArray10();

                        ArrayList<String> _displayedValues = new ArrayList<>(_array_10.size());
                        String sub_str;

                        for (int i = 0; i < _array_10.size(); i++) {

                            sub_str = _array_10.get(i);

                            if (sub_str.toLowerCase().contains(s.toString().toLowerCase())) {
                                _displayedValues.add(sub_str);
                            }
                        }

                        _array_10.clear();

                        _array_10 = _displayedValues;

                        list_10.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_10));
                    }

                    arrayAdapter_10.notifyDataSetChanged();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_10.setAdapter(arrayAdapter_10);

            list_10.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (Constant.TEN != null && Constant.TEN.size() > 0) {

                        for (int i=0;i < Constant.TEN.size();i++){

                            if(Constant.TEN.get(i).getName().equals(_array_10.get(position))){

                                showfield10_dropdown.setText(Constant.TEN.get(i).getName());
                                drop10 = Constant.TEN.get(i).getValue();
                                select_value.setText(Constant.TEN.get(i).getValue());

                                break;
                            }
                        }
                    }
                }
            });

            builder = new AlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
