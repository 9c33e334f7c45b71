package com.base.appapplication;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.pickview.PickerDialog;
import com.base.appapplication.pickview.Province;
import com.base.appapplication.pickview.QueryAreaBackBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.FormModel;
import com.base.appapplication.utils.LoanModel;
import com.base.appapplication.utils.ToastUtils;
import com.base.appapplication.utils.fangdaibean;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.ServerData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.dialog.OnPickerChooseListener;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.util.Util;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class FangdaiActivity extends SlidingActivity {

    private TextView rateTextView;

    private TextView dateTextView;

    private RecyclerView formView;

    private ArrayList<FormModel> formModels;

    private OptionsPickerView ratePicker;

    private OptionsPickerView datePicker;

    private OptionsPickerView firstPicker;

    private EditText perPriceEditText;
    private EditText areaEditText;
    private EditText loanAmountEditText;
    private TextView result;

    private ArrayList<String> rateList;
    private ArrayList<String> dateList;
    private ArrayList<String> firstList;

    private LoanModel loanModel = new LoanModel();
    private TextView firstTextView;
    public LoadingDialog loading;


    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fangdai);
        ViewGroup contentParent = getWindow().getDecorView().findViewById(android.R.id.content);
        contentParent.setPadding(0, 0, 0, 0);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);
        cust();
        LinearLayout close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initFormModels();
        formView = findViewById(R.id.recyleviewinfo);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

        formView.setLayoutManager(layoutManager);

        FormAdapter formAdapter = new FormAdapter();
        formView.setAdapter(formAdapter);
        // init() runs after initFormModels(), so the FormModels there receive dateList and
        // rateList while they are still null.
        init();
    }

    public void init() {
        rateList = new ArrayList<String>();
        for (int i = 0; i < 7; i++) {
            int count = (10 * i) + 70;
            String msg = "基准利率";
            if (count < 100) msg = String.format("下浮%d%%", (100 - count));
            else if (count > 100) msg = String.format("上浮%d%%", (count - 100));
            // The seven entries run from 0.7× to 1.3× of the base rate 4.9, in steps of 0.1. For
            // example, i = 0 gives 3.43 with the label 下浮30%.
            float rate = (float) ((0.7 + (0.1 * i)) * 4.9);
            rateList.add(String.format("%.2f(%s)", rate, msg));
        }

        dateList = new ArrayList<String>();
        for (int i = 0; i < 6; i++) {
            // Entries run from 5 to 30 years in steps of 5.
            int count = (5 * i) + 5;
            dateList.add(String.format("%d 年", count));
        }

        firstList = new ArrayList<String>();
        for (int i = 0; i < 8; i++) {
            // Entries run from 3 to 10 成.
            int count = i + 3;
            firstList.add(String.format("%d 成", count));
        }
    }

    /**
     * Fetches the rate options for the current user and reports them through eves. The first
     * locally stored user row is required, so an empty user table throws before the request is
     * sent. top_uuid is not used.
     */
    public void readprojectlist_DATA(final String top_uuid, final Whatdatass eves) {
        // Only one loading dialog is kept open. A previous dialog is dismissed before a new one
        // replaces it.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(FangdaiActivity.this, "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();
        final List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        OkHttpUtils
                .post()
                .url("https://m.loanapp.example/api/Option/read_common_fangdai")
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("create_id", user.get(0).getUuid())
                .addParams("common_id", user.get(0).getCommon_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        ToastUtils.showRoundRectToast("获取信息失败-1");
                        eves.error();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("A=response", response + "=《response》");
                        loading.dismiss();
                        // A response is passed on only when code is 200 and data is non-null. The
                        // same text is then parsed a second time as fangdaibean for the caller.
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        if (data.getCode() == 200 && data.getData() != null) {
                            fangdaibean item = JSON.parseObject(response, fangdaibean.class);
                            eves.success(item);

                        } else {
                            eves.error();
                        }
                    }
                });
    }

    private void initFormModels() {

        formModels = new ArrayList<FormModel>();
        formModels.add(new FormModel(R.layout.form_item_input_default, "贷款金额", "请输入金额"));
        formModels.add(new FormModel(R.layout.form_item_option, "贷款年限", "请选择", dateList));
        // Defaults are set so the year check on confirm passes before a term is picked. The rate
        // is set to 0, which forces a rate choice.
        loanModel.setYearCount(1);
        formModels.add(new FormModel(R.layout.form_item_optionnum, "贷款利率", "请选择", rateList));
        loanModel.setRate(0);
        formModels.add(new FormModel(R.layout.results, "每月还款", "0", null));
        formModels.add(new FormModel(R.layout.form_foot_confirm_button, "计算"));
    }

    private void initDatePicker() {
        readprojectlist_DATA("", new Whatdatass() {
            @Override
            public void success(fangdaibean data) {
                List<QueryAreaBackBean.GovAreaBean> govArea = new ArrayList<>();
                govArea.clear();
                for (int b = 0; b < data.getData().size(); b++) {
                    QueryAreaBackBean.GovAreaBean s = new QueryAreaBackBean.GovAreaBean();
                    s.setId(String.valueOf(data.getData().get(b).getId()));
                    s.setName(data.getData().get(b).getBank() + " " + data.getData().get(b).getFloatnum() + "%");
                    // The float value is stored in longitude. showe later reads it back through
                    // Province.getIndex() as the rate.
                    s.setLongitude(String.valueOf(data.getData().get(b).getFloatnum()));
                    s.setLatitude("0");
                    s.setLetter("0");
                    govArea.add(s);
                }
                QueryAreaBackBean queryAreaBackBean = new QueryAreaBackBean();
                queryAreaBackBean.setGovArea(govArea);

                List<Province> listschool = new ArrayList<>();
                for (int i = 0; i < queryAreaBackBean.getGovArea().size(); i++) {
                    Province province = new Province();
                    // Ids are converted with Integer.valueOf, so each id from the server must be
                    // an integer string.
                    province.setId(Integer.valueOf(queryAreaBackBean.getGovArea().get(i).getId()));
                    province.setName(queryAreaBackBean.getGovArea().get(i).getName());
                    province.setIndex(queryAreaBackBean.getGovArea().get(i).getLongitude());
                    province.citys = new ArrayList<>();
                    listschool.add(province);
                }
                // The key "ratenum" routes the confirm handler in showe to the rate branch,
                // because it is not "year".
                showe(listschool, 1, rateTextView, "ratenum");
            }

            @Override
            public void error() {

            }
        });
    }

    private void initFirstPicker() {
        List<QueryAreaBackBean.GovAreaBean> govArea = new ArrayList<>();
        govArea.clear();
        for (int b = 0; b < 30; b++) {
            // For b = 0 the label is "1年(12期)". The index stored in longitude is b, which is
            // zero-based.
            String nianxiang = String.valueOf(b + 1) + "年(" + String.valueOf(((b + 1) * 12) + "期") + ")";
            QueryAreaBackBean.GovAreaBean s = new QueryAreaBackBean.GovAreaBean();
            s.setId(String.valueOf(b + 1));
            s.setName(nianxiang);
            s.setLongitude(String.valueOf(b));
            s.setLatitude("0");
            s.setLetter("0");
            govArea.add(s);
        }
        QueryAreaBackBean queryAreaBackBean = new QueryAreaBackBean();
        queryAreaBackBean.setGovArea(govArea);

        List<Province> listschool = new ArrayList<>();
        for (int i = 0; i < queryAreaBackBean.getGovArea().size(); i++) {
            Province province = new Province();
            province.setId(Integer.valueOf(queryAreaBackBean.getGovArea().get(i).getId()));
            province.setName(queryAreaBackBean.getGovArea().get(i).getName());
            province.setIndex(queryAreaBackBean.getGovArea().get(i).getLongitude());
            province.citys = new ArrayList<>();
            listschool.add(province);
        }
        // The key "year" selects the term branch in showe's confirm handler.
        showe(listschool, 1, dateTextView, "year");
    }

    private void initRatePicker() {
        ratePicker = new OptionsPickerBuilder(FangdaiActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                float rate = (float) ((0.7 + (0.1 * options1)) * 4.9);
                loanModel.setRate(rate);
                rateTextView.setText(String.format("%.2f", rate));
            }
        }).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).build();
        ratePicker.setPicker(rateList);
    }

    /**
     * Shows a single-column bottom-sheet picker over data_base. On confirm, the selection is
     * written into loanModel according to bind: "year" sets the term, and anything else sets the
     * rate.
     */
    public void showe(List<Province> data_base, int group, final TextView id, final String bind) {
        int margin = Util.dip2px(this, 20);
        DefaultCenterDecoration centerDecoration = new DefaultCenterDecoration(this)
                .setLineColor(Color.BLACK)
                .setMargin(margin, -margin, margin, -margin)
                .setLineWidth(1)
                .setDrawable(0);
        final OptionPicker mPicker_base = new OptionPicker.Builder(FangdaiActivity.this, group, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions) {
                Toast.makeText(FangdaiActivity.this, "拦截确定按钮", Toast.LENGTH_LONG).show();
            }
        }).dialog(new PickerDialog()).setInterceptor(new BasePicker.Interceptor() {
            @Override
            public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                int  tag = (int) pickerView.getTag();
                pickerView.setTextSize(15, 20);
            }
        }).setCenterDecoration(centerDecoration).create();
        int padding_base = Util.dip2px(FangdaiActivity.this, 60);
        mPicker_base.setPadding(60, padding_base, 60, padding_base);

        final PickerDialog pickerDialog_base = (PickerDialog) mPicker_base.dialog();
        Dialog dialog_base = pickerDialog_base.getDialog();
        pickerDialog_base.getTitleView().setText("请选择");

        dialog_base.setCanceledOnTouchOutside(true);
        dialog_base.getWindow().setGravity(Gravity.BOTTOM);

        pickerDialog_base.setOnPickerChooseListener(new OnPickerChooseListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public boolean onConfirm() {
                // The dialog is closed first. Returning false afterwards leaves dismissal to this
                // call.
                pickerDialog_base.onCancel();
                Province item = (Province) mPicker_base.getSelectedOptions()[0];
                if (bind.equals("year")) {
                    // index 从 0 开始，对应 1 年
                    loanModel.setYearCount(Integer.valueOf(item.getIndex()) + 1);
                    id.setText(String.valueOf(Integer.valueOf(item.getIndex())+1) + "年(" + String.valueOf(item.getId() * 12 + "期)"));
                    id.setHintTextColor(Color.parseColor("#cccccc"));
                    id.setTextColor(Color.parseColor("#00AAFF"));
                } else {
                    // For rate rows the index holds the float value from the server, such as
                    // "4.9".
                    loanModel.setRate(Float.valueOf(item.getIndex()));
                    id.setText(item.getName());
                    id.setHintTextColor(Color.parseColor("#cccccc"));
                    id.setTextColor(Color.parseColor("#00AAFF"));
                }
                return false;
            }
        });
        mPicker_base.setData(data_base);
        mPicker_base.setSelectedWithValues(bind);
        mPicker_base.show();
    }

    public class FormViewHolder extends RecyclerView.ViewHolder {
        public FormViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class FormAdapter extends RecyclerView.Adapter<FormViewHolder> {

        @Override
        public FormViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is the layout resource id itself, so it can be inflated directly.
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new FormViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            FormModel model = formModels.get(position);
            return model.getUiId();
        }

        @Override
        public void onBindViewHolder(FormViewHolder holder, int position) {

            Drawable background = getResources().getDrawable(R.drawable.background_primary_color_gradient);
            Drawable editTextBackground = getResources().getDrawable(R.drawable.background_rectangle_low_profile_border);
            int editTextBackgroundColor = getResources().getColor(R.color.colorLowProfile);

            final FormModel formModel = formModels.get(position);
            int viewType = formModel.getUiId();

            View view = holder.itemView;

            if (viewType == R.layout.form_item_input_default) {
                EditText contentView = view.findViewById(R.id.formItemContent);
                if (formModel.getPlaceholder() != null) {
                    contentView.setHint(formModel.getPlaceholder());
                }
                // The EditText is kept by title so the confirm button can read the amount later.
                if ("贷款金额".equals(formModel.getTitle())) {
                    loanAmountEditText = contentView;
                }
            } else if (viewType == R.layout.results) {
                TextView contentView = view.findViewById(R.id.result_data);
                if (formModel.getValue() != null) {
                    contentView.setText(formModel.getValue());
                }
                if ("每月还款".equals(formModel.getTitle())) {
                    result = contentView;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissKeyboard(view);
                        }
                    });
                }
            } else if (viewType == R.layout.form_item_optionnum) {
                TextView contentView = view.findViewById(R.id.textViewContent);
                if (formModel.getValue() != null) {
                    contentView.setText(formModel.getValue());
                }
                if ("贷款利率".equals(formModel.getTitle())) {
                    rateTextView = contentView;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissKeyboard(view);
                            initDatePicker();
                        }
                    });
                }
            } else if (viewType == R.layout.form_item_option) {
                TextView contentView = view.findViewById(R.id.textViewContent);
                if (formModel.getValue() != null) {
                    contentView.setText(formModel.getValue());
                }

                // The "贷款利率" row uses form_item_optionnum, so this branch is reached only if that
                // row's layout changes to form_item_option.
                if ("贷款利率".equals(formModel.getTitle())) {
                    view.findViewById(R.id.linviews).setVisibility(View.INVISIBLE);
                    rateTextView = contentView;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissKeyboard(view);
                            initDatePicker();
                        }
                    });
                } else if ("贷款年限".equals(formModel.getTitle())) {
                    dateTextView = contentView;

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissKeyboard(view);
                            initFirstPicker();
                        }
                    });
                } else if ("首付比例".equals(formModel.getTitle())) {
                    firstTextView = contentView;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissKeyboard(view);
                            // firstPicker is never built in this class, so a "首付比例" row would
                            // reach a null picker.
                            firstPicker.show(view);
                        }
                    });
                }
            } else if (viewType == R.layout.form_foot_confirm_button) {

                Button confirmButton = view.findViewById(R.id.buttonConfirm);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                         String what =  formModels.get(0).getValue();
                        // The amount is read only when row 0 is the amount row. An empty,
                        // whitespace-only or non-numeric input (such as a lone ".") stops the
                        // calculation with a toast.
                        if (formModels.get(0).getTitle().equals("贷款金额")) {
                            if (loanAmountEditText.getText().toString()
                                    .trim().equals("")) {
                                Toast.makeText(FangdaiActivity.this, "请输入贷款金额", Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }
                            try {
                                loanModel.setAmount(Float.parseFloat(loanAmountEditText.getText()
                                        .toString().trim()));
                            } catch (NumberFormatException e) {
                                Toast.makeText(FangdaiActivity.this, "请输入贷款金额", Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }
                            Log.d("lanAmount", "" + loanModel.getAmount());
                        }
                        // A rate of 0 is treated as "not chosen", which also keeps calculateResult
                        // from dividing by zero.
                        if (loanModel.getRate() == 0) {
                            Toast.makeText(FangdaiActivity.this, "请选择利率", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }

                        if (loanModel.getYearCount() == 0) {
                            Toast.makeText(FangdaiActivity.this, "请选择贷款年限", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }

                        calculateResult(loanModel.getAmount(), loanModel.getRate(),
                                loanModel.getYearCount());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return formModels.size();
        }

        private void dismissKeyboard(View view) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // 等额本息：月供 = 本金×月利率×(1+月利率)^期数 / ((1+月利率)^期数 - 1)，金额以万元为单位
    public void calculateResult(float amount, float rate, int
            year) {
        // Equal-installment formula: payment = P·r·(1+r)^n / ((1+r)^n − 1), where r is the monthly
        // rate and n the number of months. amount is in units of 10,000, so it is scaled by tenThousand
        // before use. Example: amount 100, rate 4.9, year 30 gives P = 1,000,000, r ≈ 0.0040833, n
        // = 360 and a payment of about 5307.27.
        BigDecimal hundred = new BigDecimal(100);
        BigDecimal tenThousand = new BigDecimal(10000);
        BigDecimal monthsPerYear = new BigDecimal(12);
        BigDecimal one = new BigDecimal(1);
        BigDecimal two = new BigDecimal(2);
        BigDecimal yearRate = new BigDecimal(rate);
        // The rate arrives as a percentage such as 4.9. divide(hundred) has no scale argument, so it
        // only succeeds when the quotient terminates, and dividing by 100 always does.
        yearRate = yearRate.divide(hundred);
        // r = rate/100/12 is rounded up at 18 decimals because the division does not terminate.
        // With a rate of 0 this step gives 0, the later denominator becomes 0 and the divide
        // throws. The confirm button rejects a rate of 0 before this point.
        BigDecimal monthRate = yearRate.divide(monthsPerYear, 18, RoundingMode.CEILING);
        Integer months = year * 12;
        BigDecimal years = new BigDecimal(year);
        // The result of multiply is discarded, so years keeps the year count. Only months carries the
        // number of months.
        years.multiply(monthsPerYear);
        // new BigDecimal(float) carries the binary value of the float, so the amount may have many
        // trailing digits, for example 0.1 does not become exactly 0.1.
        BigDecimal amou = new BigDecimal(amount);
        BigDecimal ret = amou.multiply(tenThousand);
        BigDecimal gsshang = ret.multiply(monthRate);
        BigDecimal gsxia = monthRate.add(one);
        // pow(months) is exact and grows its scale with the exponent, about 18×360 digits for 30
        // years. The cost rises with the term.
        BigDecimal xiaci = gsxia.pow(months);
        BigDecimal xiacihou = xiaci.subtract(one);
        BigDecimal lxje = gsshang.multiply(xiaci)
                .divide(xiacihou, 18, RoundingMode.CEILING);
        Log.d("bxMonthPayMoneyNumber", "-->" + lxje);
        double bxMPayMoney = lxje.doubleValue();
        // The total repaid is converted back to units of 10,000, so zwfy is the interest in the
        // same unit as amount.
        double bxAllPayMoney = months * bxMPayMoney / 10000;
        double zwfy = bxAllPayMoney - amount;
        // result is the TextView captured when the "每月还款" row is bound. If that row has not been
        // bound yet, it is still null.
        result.setText(String.format("%.2f", bxMPayMoney));

    }

    interface Whatdatass {
        void success(fangdaibean data);

        void error();

    }

}
