/*
 * Lets the user turn a sleep mode on or off and pick its start and end times, storing everything
 * in the "SleepMode" shared preferences under sm_ keys. setView opens the preferences and editor,
 * builds both time picker dialogs and installs the switch listener. The dialogs, onViewClicked and
 * onDestroy all rely on setView having run first. Each picker saves the chosen time as text, hour,
 * minutes and a timestamp, then TimeType redraws the 12-hour labels and the period words. onResume
 * restores the switch, the row visibility and the labels from the stored values.
 */
package com.ixvirel.meyoo.ui.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.utils.TimeUtils;

public class SleepModeNewActivity extends BaseActivity {
    @BindView(R.id.bt_sv)
    SwitchView btSv;
    @BindView(R.id.end_line)
    View endLine;
    @BindView(R.id.tv_startType)
    TextView tv_startType;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.Linear_time_start)
    LinearLayout LinearTimeStart;
    @BindView(R.id.start_line)
    LinearLayout startLine;
    @BindView(R.id.tv_endType)
    TextView tv_endType;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.Linear_time_end)
    LinearLayout LinearTimeEnd;
    @BindView(R.id.Linear)
    LinearLayout Linear;
    /**
     * Built in setView; onViewClicked and onDestroy use both dialogs without a null check.
     */
    private TimePickerDialog timeStartPickerDialog;
    private TimePickerDialog timeEndPickerDialog;
    /**
     * Shared by both dialog builders and overwritten by the second one; each dialog keeps the
     * listener it was given at construction.
     */
    private TimePickerDialog.OnTimeSetListener listener;
    /**
     * The "SleepMode" preferences file; editor1 writes to it and every write is committed at once.
     */
    protected SharedPreferences preferences1;
    protected SharedPreferences.Editor editor1;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_sleep_mode_test);
        // Binding must come after setContentView because it searches the window for this layout's
        // ids.
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        preferences1 = getSharedPreferences("SleepMode", Context.MODE_PRIVATE);
        editor1 = preferences1.edit();
        timeStartPickerDialogStart();
        timeEndPickerDialogStart();
        btSv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rows are shown or hidden to match the switch's new state before anything is
                // stored.
                isShow(btSv.isOpened());
                if (btSv.isOpened()){
                    //打开
                    if (preferences1.getString("sm_StartTime", "").length() == 0) {
                        //第一次没有数据
                        editor1.putString("sm_StartTime", "23:00");
                        editor1.putInt("sm_StartHour", 23);
                        editor1.putLong("sm_StartTimeStamp", Long.parseLong("1537542000"));
                        editor1.putString("sm_EndTime", "08:00");
                        editor1.putInt("sm_EndHour", 8);
                        editor1.putLong("sm_EndTimeStamp", Long.parseLong("1537488000"));
                        editor1.putBoolean("sm_Open", true);
                        editor1.commit();
                    } else {
                        // Times already exist, so only the open flag is set and the user's earlier
                        // choices are kept.
                        LogUtils.e("不是第一次了");
                        editor1.putBoolean("sm_Open", true);
                        editor1.commit();
                    }
                    // Runs after the commit, so the labels read the values just stored.
                    TimeType();
                }else {
                    //关闭
                    closeMode();
                }

            }
        });
        String startTime = TimeUtils.getDateToString(preferences1.getLong("sm_StartTimeStamp", 0), "HH:mm:ss");
        String endTime = TimeUtils.getDateToString(preferences1.getLong("sm_EndTimeStamp", 0), "HH:mm:ss");
    }
    private void closeMode(){
        editor1.putBoolean("sm_Open", false);
        editor1.commit();
    };
    @OnClick({R.id.Linear_time_start, R.id.Linear_time_end})
    public void onViewClicked(View view) {
        // Any other id is ignored.
        switch (view.getId()) {
            case R.id.Linear_time_start:
                timeStartPickerDialog.show();
                break;
            case R.id.Linear_time_end:
                timeEndPickerDialog.show();
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE, so the hidden rows still take up their space in the layout.
     */
    private void isShow(boolean is) {
        if (is) {
            startLine.setVisibility(View.VISIBLE);
            endLine.setVisibility(View.VISIBLE);
            LinearTimeStart.setVisibility(View.VISIBLE);
            LinearTimeEnd.setVisibility(View.VISIBLE);
        } else {
            startLine.setVisibility(View.INVISIBLE);
            endLine.setVisibility(View.INVISIBLE);
            LinearTimeStart.setVisibility(View.INVISIBLE);
            LinearTimeEnd.setVisibility(View.INVISIBLE);
        }

    }

    private void timeStartPickerDialogStart() {
        // The stored hour and minutes are read only once, when setView builds the dialog.
        int hour = preferences1.getInt("sm_StartHour", 23);//默认晚上11点
        // Minutes are stored as a two-character string such as "05" and parsed back to an int when
        // the dialog is built.
        String minute = preferences1.getString("sm_StartMinutes", "00");
        listener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String minu = String.valueOf(minute);
                String ho = String.valueOf(hourOfDay);
                // Pads both parts to two digits, e.g. hour 7 and minute 5 become "07" and "05".
                if (hourOfDay < 10) {
                    ho = "0" + ho;
                }
                if (minute < 10) {
                    minu = "0" + minu;
                }
                // Today's short date joined with "-07-05-00" style parts; TimeUtils.dataOne turns
                // it into a timestamp string, and a non-numeric result would make Long.parseLong
                // throw.
                String initTime = TimeUtils.getStringDateShort() + "-" + ho + "-" + minu + "-" + "00";

                String timeStamp = TimeUtils.dataOne(initTime);
                LogUtils.e("initTime :" + timeStamp);
                editor1.putString("sm_StartMinutes", minu);
                editor1.putString("sm_StartTime", ho + ":" + minu);
                editor1.putInt("sm_StartHour", hourOfDay);
                editor1.putLong("sm_StartTimeStamp", Long.parseLong(timeStamp));
                editor1.commit();
                LogUtils.e("设置开始时间" + ho + ":" + minu);
                LogUtils.e("设置结束时间cuo" + ho + ":" + Long.parseLong(timeStamp));
                // Refreshes the labels from the values just committed.
                TimeType();
            }
        };
        // The final false asks the picker for a 12-hour view with AM/PM.
        timeStartPickerDialog = new TimePickerDialog(this, R.style.TimePicker, listener, hour, Integer.valueOf(minute).intValue(), false);
        timeStartPickerDialog.setCanceledOnTouchOutside(true);  //点击dialog以外可关闭
    }

    private void timeEndPickerDialogStart() {
        int hour = preferences1.getInt("sm_EndHour", 8);//默认8
        String minute = preferences1.getString("sm_EndMinutes", "00");
        listener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String minu = String.valueOf(minute);
                String ho = String.valueOf(hourOfDay);
                if (hourOfDay < 10) {
                    ho = "0" + ho;
                }
                if (minute < 10) {
                    // Concatenating the int gives the same padded text as the start picker, e.g.
                    // "05".
                    minu = "0" + minute;
                }
                String initTime = TimeUtils.getStringDateShort() + "-" + ho + "-" + minu + "-" + "00";
                String timeStamp = TimeUtils.dataOne(initTime);
                LogUtils.e("initTime :" + timeStamp);
                editor1.putString("sm_EndMinutes", minu);
                editor1.putString("sm_EndTime", ho + ":" + minu);
                editor1.putInt("sm_EndHour", hourOfDay);
                editor1.putLong("sm_EndTimeStamp", Long.parseLong(timeStamp));
                editor1.commit();
                LogUtils.e("设置结束时间" + ho + ":" + minu);
                LogUtils.e("设置结束时间cuo" + ho + ":" + Long.parseLong(timeStamp));
                TimeType();
            }
        };
        timeEndPickerDialog = new TimePickerDialog(this, R.style.TimePicker, listener, hour, Integer.valueOf(minute).intValue(), false);
        timeEndPickerDialog.setCanceledOnTouchOutside(true);  //点击dialog以外可关闭
    }

    /**
     * Display hours change from 24-hour to 12-hour time only above 12, so 23 shows as 11, 12 stays
     * 12 and 0 stays 0; e.g. 23 with "30" shows "11:30". The minutes are shown as stored strings.
     */
    private void TimeType() {
        int startHour = preferences1.getInt("sm_StartHour", 23);
        int endHour = preferences1.getInt("sm_EndHour", 8);
        int startHour1 = preferences1.getInt("sm_StartHour", 23);
        if (startHour1>12){
            startHour1=startHour1-12;
        }
        int endHour1 = preferences1.getInt("sm_EndHour", 8);
        if (endHour1>12){
            endHour1=endHour1-12;
        }
        tv_startTime.setText(startHour1 + ":" + preferences1.getString("sm_StartMinutes", "00"));
        tv_endTime.setText(endHour1 + ":" + preferences1.getString("sm_EndMinutes", "00"));
        //判断开始时间在什么时候
        if (startHour > 5 && startHour < 12) {
            tv_startType.setText("早上");
        }
        if (startHour > 12 && startHour < 18) {
            tv_startType.setText("下午");
        }
        if (startHour > 17 && startHour < 24) {
            tv_startType.setText("晚上");
        }
        if (startHour >= 0 && startHour < 6) {
            tv_startType.setText("晚上");
        }
        if (startHour == 12) {
            tv_startType.setText("中午");
        }
        //判断结束时间在什么时候
        if (endHour > 5 && endHour < 12) {
            tv_endType.setText("早上");
        }
        if (endHour > 12 && endHour < 18) {
            tv_endType.setText("下午");
        }
        if (endHour > 17 && endHour < 24) {
            tv_endType.setText("晚上");
        }
        // An end hour of 12 is handled by its own check below, as for the start label.
        if (endHour >= 0 && endHour < 6) {
            tv_endType.setText("晚上");
        }
        // This must follow the 0–5 check so that hour 0 ends with this early-morning word instead
        // of the evening word.
        if (endHour == 0) {
            tv_endType.setText("凌晨");
        }
        if (endHour == 12) {
            tv_endType.setText("中午");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If no flag has been stored yet, the default is off, which hides the rows.
        btSv.setOpened(preferences1.getBoolean("sm_Open", false));
        isShow(preferences1.getBoolean("sm_Open", false));
        TimeType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialogs are dismissed so they do not stay attached to the destroyed activity's
        // window.
        timeStartPickerDialog.dismiss();
        timeEndPickerDialog.dismiss();
        listener = null;
    }
}
