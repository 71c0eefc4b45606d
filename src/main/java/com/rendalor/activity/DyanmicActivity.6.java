package com.rendalor.activity;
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
import com.rendalor.model.FieldFiveContent;
import com.rendalor.model.FieldFourContent;
import com.rendalor.model.FieldOneContent;
import com.rendalor.model.FieldThreeContent;
import com.rendalor.model.FieldTwoContent;
import com.rendalor.utils.Constant;
import java.util.ArrayList;
import java.util.List;

public class DyanmicActivity  extends AppCompatActivity implements View.OnClickListener, RechargeListener, RequestListener {

    public Context CONTEXT;
    public AlertDialog.Builder builder;
    public static final String TAG = DyanmicActivity.class.getSimpleName();


    public String  opCode= "", drop1, drop2, drop3, drop4,drop5;

    public String select_drop1 = "", select_drop2 = "", select_drop3 = "", select_drop4 = "", select_drop5 = "";

    public TextView select_value;

    public EditText showfield1_dropdown, showfield2_dropdown, showfield3_dropdown, showfield4_dropdown, showfield5_dropdown, SEARCH_FIELD;

    public ListView list_1, list_2, list_3, list_4,list_5;


    public ArrayAdapter<String> arrayAdapter_1, arrayAdapter_2, arrayAdapter_3, arrayAdapter_4,arrayAdapter_5;

    public ArrayList<String> _array_1, _array_2, _array_3, _array_4,_array_5;





    public final void getArray1() {
        _array_1 = new ArrayList<>();
        List<FieldOneContent> list = Constant.ONE;
        if (list != null && list.size()>0){
            int j = 0;
            for (int i = 0; i < Constant.ONE.size(); i++) {

                if (Constant.ONE.get(i).getId().equals(opCode)) {
                    _array_1.add(j, Constant.ONE.get(i).getName());
                    j++;
                }
            }
        }
    }



    public void createCustomDialog1(Context context) {
        try {

            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray1();


            select_value = view.findViewById(R.id.ifsc_select);
            list_1 = view.findViewById(R.id.banklist);
            arrayAdapter_1 = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, _array_1);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop1);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {

                        getArray1();
                        list_1.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_1));
                    } else {
                        getArray1();
                        ArrayList<String> updateddata = new ArrayList<>(_array_1.size());

                        for (int i = 0; i < _array_1.size(); i++) {
                            String name = _array_1.get(i);
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {

                                updateddata.add(name);
                            }
                        }
                        _array_1.clear();
                        _array_1 = updateddata;


                        list_1.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_1));

                    }
                    arrayAdapter_1.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            list_1.setAdapter(arrayAdapter_1);

            list_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



                        List<FieldOneContent> list = Constant.ONE;
                        if (list != null && list.size()>0){
                            for (int i = 0; i < Constant.ONE.size(); i++) {


                                if (Constant.ONE.get(i).getName().equals(_array_1.get(position))) {


                                    showfield1_dropdown.setText(Constant.ONE.get(i).getName());
                                    drop1 = Constant.ONE.get(i).getValue();

                                    select_value.setText(Constant.ONE.get(i).getValue());

                                    break;

                                }


                            }
                        }





                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            builder.setPositiveButton("Select",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {


                        }
                    });
            this.builder = builder;

            builder.create().show();


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }




    public final void getArray2() {
        _array_2 = new ArrayList<>();
        List<FieldTwoContent> list = Constant.TWO;
        if (list != null && list.size()>0){
            int j = 0;
            for (int i = 0; i < Constant.TWO.size(); i++) {
                if (Constant.TWO.get(i).getId().equals(opCode)) {
                    _array_2.add(j, Constant.TWO.get(i).getName());
                    j++;
                }
            }
        }
    }



    public void createCustomDialog2(Context context) {


        try {

            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray2();

            select_value = view.findViewById(R.id.ifsc_select);
            list_2 = view.findViewById(R.id.banklist);
            arrayAdapter_2 = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, _array_2);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

           SEARCH_FIELD.setHint(select_drop2);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {

                        getArray2();
                        list_2.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_2));
                    } else {
                        getArray2();
                        ArrayList<String> updateddata = new ArrayList<>(_array_2.size());

                        for (int i = 0; i < _array_2.size(); i++) {
                            String name = _array_2.get(i);
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {

                                updateddata.add(name);
                            }
                        }
                        _array_2.clear();
                        _array_2 = updateddata;


                        list_2.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_2));

                    }
                    arrayAdapter_2.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            list_2.setAdapter(arrayAdapter_2);

            list_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    List<FieldTwoContent> list = Constant.TWO;
                    if (list != null && list.size()>0) {
                        for (int i = 0; i < Constant.TWO.size(); i++) {


                            if (Constant.TWO.get(i).getName().equals(_array_2.get(position))) {

                                showfield2_dropdown.setText(Constant.TWO.get(i).getName());
                                drop2 = Constant.TWO.get(i).getValue();
                                select_value.setText(Constant.TWO.get(i).getValue());
                                break;

                            }


                        }
                    }


                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            builder.setPositiveButton("Select",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {


                        }
                    });

            this.builder = builder;

            builder.create().show();


        } catch (Exception e) {
            e.printStackTrace();
           FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }



    public final void getArray3() {
        _array_3 = new ArrayList<>();
        List<FieldThreeContent> list = Constant.THREE;
        if (list != null && list.size()>0){
            int j = 0;
            for (int i = 0; i < Constant.THREE.size(); i++) {
                if (Constant.THREE.get(i).getId().equals(opCode)) {
                    _array_3.add(j, Constant.THREE.get(i).getName());
                    j++;
                }
            }
        }
    }


    public void createCustomDialog3(Context context) {


        try {

            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray3();


            select_value = view.findViewById(R.id.ifsc_select);
            list_3 = view.findViewById(R.id.banklist);
            arrayAdapter_3 = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, _array_3);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

          SEARCH_FIELD.setHint(select_drop3);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {

                        getArray3();
                        list_3.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_3));
                    } else {
                        getArray3();
                        ArrayList<String> updateddata = new ArrayList<>(_array_3.size());

                        for (int i = 0; i < _array_3.size(); i++) {
                            String name = _array_3.get(i);
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {

                                updateddata.add(name);
                            }
                        }
                        _array_3.clear();
                        _array_3 = updateddata;

                        list_3.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_3));

                    }
                    arrayAdapter_3.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            list_3.setAdapter(arrayAdapter_3);

            list_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

              List<FieldThreeContent> list = Constant.THREE;
              if (list != null && list.size()>0) {
                        for (int i = 0; i < Constant.THREE.size(); i++) {
                            if (Constant.THREE.get(i).getName().equals(_array_3.get(position))) {
                                showfield3_dropdown.setText(Constant.THREE.get(i).getName());
                                drop3 = Constant.THREE.get(i).getValue();
                                select_value.setText(Constant.THREE.get(i).getValue());

                                break;
                            }


                        }
                }}
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            builder.setPositiveButton("Select",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {


                        }
                    });

            this.builder = builder;

            builder.create().show();


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }



    public final void getArray4() {
        _array_4 = new ArrayList<>();
        List<FieldFourContent> list = Constant.FOUR;
        if (list != null && list.size()>0){
            int j = 0;
            for (int i = 0; i < Constant.FOUR.size(); i++) {
                if (Constant.FOUR.get(i).getId().equals(opCode)) {
                    _array_4.add(j, Constant.FOUR.get(i).getName());
                    j++;
                }
            }
        }
    }


    public void createCustomDialog4(Context context) {




        try {

            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray4();

            select_value = view.findViewById(R.id.ifsc_select);
            list_4 = view.findViewById(R.id.banklist);
            arrayAdapter_4 = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, _array_4);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

          SEARCH_FIELD.setHint(select_drop4);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {

                        getArray4();
                        list_4.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_4));
                    } else {
                        getArray4();
                        ArrayList<String> updateddata = new ArrayList<>(_array_4.size());

                        for (int i = 0; i < _array_4.size(); i++) {
                            String name = _array_4.get(i);
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {

                                updateddata.add(name);
                            }
                        }
                        _array_4.clear();
                        _array_4 = updateddata;


                        list_4.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_4));

                    }
                    arrayAdapter_4.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            list_4.setAdapter(arrayAdapter_4);

            list_4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    List<FieldFourContent> list = Constant.FOUR;
                    if (list != null && list.size()>0) {
                        for (int i = 0; i < Constant.FOUR.size(); i++) {
                            if (Constant.FOUR.get(i).getName().equals(_array_4.get(position))) {
                                showfield4_dropdown.setText(Constant.FOUR.get(i).getName());
                                drop4 = Constant.FOUR.get(i).getValue();

                                select_value.setText(Constant.FOUR.get(i).getValue());
                                break;

                            }


                        }
                    }}
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            builder.setPositiveButton("Select",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {


                        }
                    });
            this.builder = builder;

            builder.create().show();


        } catch (Exception e) {
            e.printStackTrace();
           FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }

    public final void getArray5() {
        _array_5 = new ArrayList<>();
        List<FieldFiveContent> list = Constant.FIVE;
        if (list != null && list.size()>0){
            int j = 0;
            for (int i = 0; i < Constant.FIVE.size(); i++) {
                if (Constant.FIVE.get(i).getId().equals(opCode)) {
                    _array_5.add(j, Constant.FIVE.get(i).getName());
                    j++;

                }
            }
        }
    }


    public void createCustomDialog5(Context context) {


        try {

            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray5();

            select_value = view.findViewById(R.id.ifsc_select);
            list_5 = view.findViewById(R.id.banklist);
            arrayAdapter_5 = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, _array_5);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop5);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {

                        getArray5();
                        list_5.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_5));
                    } else {
                        getArray5();
                        ArrayList<String> updateddata = new ArrayList<>(_array_5.size());

                        for (int i = 0; i < _array_5.size(); i++) {
                            String name = _array_5.get(i);
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {

                                updateddata.add(name);
                            }
                        }
                        _array_5.clear();
                        _array_5 = updateddata;


                        list_5.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_5));

                    }
                    arrayAdapter_5.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            list_5.setAdapter(arrayAdapter_5);

            list_5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    List<FieldFiveContent> list = Constant.FIVE;
                    if (list != null && list.size()>0) {
                        for (int i = 0; i < Constant.FIVE.size(); i++) {
                            if (Constant.FIVE.get(i).getName().equals(_array_5.get(position))) {
                                showfield5_dropdown.setText(Constant.FIVE.get(i).getName());
                                drop5 = Constant.FIVE.get(i).getValue();

                                select_value.setText(Constant.FIVE.get(i).getValue());
                                break;

                            }


                        }
                    }}
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            builder.setPositiveButton("Select",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {


                        }
                    });
            this.builder = builder;

            builder.create().show();


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }
}
