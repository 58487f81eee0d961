/*
 * Lets the current user switch RongIM notification quiet hours on and off and choose their start
 * and end times. The setting is kept in a greenDAO row keyed by the user id. setView loads that
 * row into sleepModeBean and builds both time pickers from it. onResume sets the switch and the
 * time rows from the row. Switch taps call openMode or closeMode, and each sends a request to
 * RongIM; only the success callbacks update the stored row. Picker callbacks write either through
 * the sleepModeBean field or through a row re-read by Query(), and then apply quiet hours again
 * with openMode. Times are kept as "H:mm" strings, and the length sent to RongIM is a count of
 * minutes.
 */
package com.ixvirel.meyoo.ui.activity;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.greenDaoBean.SleepModeBean;
import com.ixvirel.meyoo.bean.greendao.SleepModeBeanDao;
import com.ixvirel.meyoo.utils.TimeUtils;
import com.ixvirel.meyoo.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Date;

public class SleepModeActivity extends BaseActivity {

    @BindView(R.id.bt_sv)
    SwitchView btSv;
    @BindView(R.id.Linear_time_start)
    LinearLayout LinearTimeStart;
    @BindView(R.id.start_line)
    LinearLayout startLine;
    @BindView(R.id.Linear_time_end)
    LinearLayout LinearTimeEnd;
    @BindView(R.id.end_line)
    View endLine;
    @BindView(R.id.Linear)
    LinearLayout Linear;
    private PopupWindow popupWindow;
    /**
     * The defaults give a 23:00 to 8:00 window, which matches the values openMode stores when it
     * creates the row.
     */
    private String startTime="23:00";
    private String endTime="8:00";
    /**
     * Holds the last duration computed by Returnmuniutes(); openMode reads it straight after that
     * call.
     */
    private String muniutes;
    private TimePickerDialog timeStartPickerDialog;
    private TimePickerDialog timeEndPickerDialog;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.tv_startType)
    TextView tv_startType;
    @BindView(R.id.tv_endType)
    TextView tv_endType;
    private String initTime;//当前时间 初始化时间
    private SleepModeBean sleepModeBean;



    @Override
    public void setContent() {
        setContentView(R.layout.activity_sleep_mode);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // unique() gives null when the current user has no stored row, and the rest of the screen
        // treats null as "never enabled".
        sleepModeBean = sleepModeBeanDao.queryBuilder().where(SleepModeBeanDao.Properties.Id.eq(RongIM.getInstance().getCurrentUserId())).build().unique();
        // The pickers are built after the row is loaded, so their initial time is the stored one.
        timeStartPickerDialogStart();
        timeEndPickerDialogStart();
        initTime = TimeUtils.dateToStrLong(new Date());



        btSv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time rows are shown or hidden before RongIM answers; the error callbacks
                // hide them again or close the screen.
                isShow(btSv.isOpened());
                if(btSv.isOpened()){
                    openMode();
                }else
                    closeMode();

            }
        });

    }




    @OnClick({R.id.Linear_time_start, R.id.Linear_time_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Linear_time_start://时间的选择器1
                timeStartPickerDialog.show();
                break;
            case R.id.Linear_time_end:
                timeEndPickerDialog.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switch shows on only if a row exists, belongs to the current user and is marked
        // open; every other case shows it off with the time rows hidden.
        if (sleepModeBean!=null&& sleepModeBean.getId().equals(RongIM.getInstance().getCurrentUserId())&&sleepModeBean.getIsopen()) {
            btSv.setOpened(true);
            isShow(true);
            startTime=sleepModeBean.getStartTime();
            endTime=sleepModeBean.getEndTime();
            // TimeType reads the labels from sleepModeBean, not from the startTime and endTime
            // just copied.
            TimeType();
        }else {
            isShow(false);
            btSv.setOpened(false);
        }
    }

    /**
     * 拿完数据之后来显示
     * @param show
     */
    private void isShow(boolean show){
        if(show){
            startLine.setVisibility(View.VISIBLE);
            endLine.setVisibility(View.VISIBLE);
            LinearTimeStart.setVisibility(View.VISIBLE);
            LinearTimeEnd.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the hidden rows' space in the layout, so the screen does not shift
            // when the switch toggles.
            startLine.setVisibility(View.INVISIBLE);
            endLine.setVisibility(View.INVISIBLE);
            LinearTimeStart.setVisibility(View.INVISIBLE);
            LinearTimeEnd.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 开始时间选择器
     */
    private void timeStartPickerDialogStart() {
        int hourOfDay;
        int minute;
        if(sleepModeBean==null){
            hourOfDay=23;
            minute=0;
        }else {
            // The stored time must be in "H:mm" form; for example, "23:00" splits into hour 23 and
            // minute 0.
            String[] split= sleepModeBean.getStartTime().split("\\:");
            hourOfDay=Integer.parseInt(split[0]) ;
            minute=Integer.parseInt(split[1]) ;
            LogUtils.e("9999+: "+hourOfDay+"  "+minute);
        }
        // The final false argument opens the picker in 12-hour mode.
        timeStartPickerDialog = new TimePickerDialog(this,R.style.TimePicker, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Only the minute is zero-padded. For example, 7 and 5 give "7:05", and 23
                        // and 30 give "23:30".
                        startTime = hourOfDay + ":" + minute;
                        if (minute < 10)
                            startTime = hourOfDay + ":0" + minute;
                        // Writes through a row re-read from the database rather than the
                        // sleepModeBean field. It keeps the current endTime and stores the start
                        // hour for TimeType.
                        if (Query()!=null){
                            SleepModeBean s= Query();
                            s.setStartTime(startTime);
                            s.setEndTime(endTime);
                            s.setStartHours(hourOfDay);
                            sleepModeBeanDao.update(s);
                        }
                        // Quiet hours are sent to RongIM again every time a start time is chosen.
                        openMode();
                    }
                }, hourOfDay,
                minute, false);
        timeStartPickerDialog.setCanceledOnTouchOutside(true);
    }

    private void timeEndPickerDialogStart(){
        int hourOfDay;
        int minute;
        if(sleepModeBean==null){
            hourOfDay=8;
            minute=0;
        }else {
            String[] split= sleepModeBean.getEndTime().split("\\:");
            hourOfDay=Integer.parseInt(split[0]) ;
            minute=Integer.parseInt(split[1]) ;
        }
        timeEndPickerDialog= new TimePickerDialog(this,R.style.TimePicker, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                endTime = hourOfDay + ":" + minute;
                    if (minute<10)
                    endTime = hourOfDay + ":0" + minute;
                LogUtils.e("来看看结束的时间 "+endTime);
                // Unlike the start picker, this one updates the sleepModeBean field directly and
                // saves it.
                if (sleepModeBean!=null){
                    sleepModeBean.setEndTime(endTime);
                    sleepModeBean.setStartTime(startTime);
                    sleepModeBean.setEndHours(hourOfDay);
                    sleepModeBeanDao.update(sleepModeBean);
                }

                openMode();
            }


        }, hourOfDay, minute,
                false);
        timeEndPickerDialog.setCanceledOnTouchOutside(true);

    }


    /**
     * 返回相差时间
     * @return
     */

    private String Returnmuniutes() {
        LogUtils.e(sleepModeBean.toString());
        try {
            // TimeDiffTwo may throw; in that case muniutes keeps its previous value.
            muniutes= TimeUtils.TimeDiffTwo(sleepModeBean.getStartTime(),sleepModeBean.getEndTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops a leading minus sign, so "-540" becomes "540" and the value can be parsed as a
        // positive minute count.
        if(muniutes.contains("-"))
            muniutes=muniutes.substring(1);
        return  muniutes;
    }



    private void openMode(){
        // With no stored row, quiet hours start at 23:00:00 and last 540 minutes, which is 9 hours
        // and so ends at 8:00. Only on success is a matching row created and saved.
        if (sleepModeBean==null){
            RongIM.getInstance().setNotificationQuietHours("23:00:00", 540, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    ToastUtils.showToast("开启成功");
                    sleepModeBean=new SleepModeBean();
                    sleepModeBean.setId(RongIM.getInstance().getCurrentUserId());
                    sleepModeBean.setIsopen(true);
                    sleepModeBean.setStartTime("23:00");
                    sleepModeBean.setEndTime("8:00");
                    sleepModeBean.setStartHours(23);
                    sleepModeBean.setEndHours(8);
                    sleepModeBean.setId(RongIM.getInstance().getCurrentUserId());
                    // insertOrReplace is used because no row for this user exists yet.
                    sleepModeBeanDao.insertOrReplace(sleepModeBean);
                    LogUtils.e(sleepModeBean.toString());
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // On failure the switch goes back to off and the activity closes.
                    ToastUtils.showToast("开启失败，请检查网络");
                    btSv.setOpened(false);
                    isShow(false);
                    finish();
                }
            });
        }else {
            LogUtils.e("看看数据库 ："+sleepModeBean.toString());
            startTime =sleepModeBean.getStartTime();
            endTime =sleepModeBean.getEndTime();
            String[] split= startTime.split("\\:");
            // Pads a one-digit minute, so "7:5" becomes "7:05", and ":00" is then added to give
            // "7:05:00".
            if (split[1].length()==1){
                startTime=split[0] + ":0" + split[1];
            }
            // Fills muniutes, which is then parsed as the quiet-hours length in minutes.
            Returnmuniutes();
            RongIM.getInstance().setNotificationQuietHours(startTime +":00",Integer.parseInt(muniutes),new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    ToastUtils.showToast("开启成功");
                    sleepModeBean.setIsopen(true);
                    // The success callback marks the field open, but it saves through a row
                    // re-read by Query().
                    if (Query()!=null){
                        SleepModeBean s= Query();
                        s.setStartTime(startTime);
                        s.setEndTime(endTime);
                        s.setIsopen(true);
                        sleepModeBeanDao.update(s);
                    }

                }
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    ToastUtils.showToast("开启失败，请检查网络");
                    btSv.setOpened(false);
                    isShow(false);
                    finish();
                }
            });
        }
        // This runs as soon as the request is sent, not from the callbacks, so while sleepModeBean
        // is still null it leaves the labels unchanged.
        TimeType();
    }
    private void closeMode(){
        RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast("勿扰已移除");
                // With no stored row, only the UI is reset. Otherwise the row is kept and saved
                // with isopen set to false.
                if(sleepModeBean==null) {
                    isShow(false);
                    btSv.setOpened(false);
                }else {
                    btSv.setOpened(false);
                    sleepModeBean.setIsopen(false);
                    sleepModeBeanDao.insertOrReplace(sleepModeBean);
                }
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.showToast("设置失败，请检查网络");
                // On failure the switch goes back to on, the time rows are shown again and the
                // activity closes.
                btSv.setOpened(true);
                isShow(true);
                finish();
            }

        });
    }

    /**
     * 时间类型
     *
     */
    private void TimeType(){

            // Labels each stored hour: 6 to 11 is morning, 12 is noon, 13 to 17 is afternoon, and
            // 18 to 23 and 0 to 5 are both night. The ranges do not overlap, so at most one label
            // is set. For example, a start hour of 23 gives night and an end hour of 8 gives
            // morning. An hour outside 0 to 23 leaves the label unchanged.
            if (sleepModeBean !=null){
                tv_startTime.setText(sleepModeBean.getStartTime());
                tv_endTime.setText(sleepModeBean.getEndTime());
                if(sleepModeBean.getStartHours()>5&&sleepModeBean.getStartHours()<12)//6-11
                    tv_startType.setText("早上");
                if(sleepModeBean.getStartHours()>12&&sleepModeBean.getStartHours()<18)//13-17
                    tv_startType.setText("下午");
                if(sleepModeBean.getStartHours()>17&&sleepModeBean.getStartHours()<24)//18-23
                    tv_startType.setText("晚上");
                if(sleepModeBean.getStartHours()>=0&&sleepModeBean.getStartHours()<6)//0-5
                    tv_startType.setText("晚上");
                if(sleepModeBean.getStartHours()==12){//中午
                    tv_startType.setText("中午");
                }

                if(sleepModeBean.getEndHours()>5&&sleepModeBean.getEndHours()<12)//6-11
                    tv_endType.setText("早上");
                if(sleepModeBean.getEndHours()>12&&sleepModeBean.getEndHours()<18)//13-17
                    tv_endType.setText("下午");
                if(sleepModeBean.getEndHours()>17&&sleepModeBean.getEndHours()<24)//18-23
                    tv_endType.setText("晚上");
                if(sleepModeBean.getEndHours()>=0&&sleepModeBean.getEndHours()<6)//0-5
                    tv_endType.setText("晚上");
                if(sleepModeBean.getEndHours()==12){//中午
                    tv_endType.setText("中午");
                }
            }
    }


    private SleepModeBean Query(){
        // Reads the current user's row again, so the result can be a different object from the
        // sleepModeBean field. It returns null when no row exists.
        SleepModeBean sleepModeBean = sleepModeBeanDao.queryBuilder().where(SleepModeBeanDao.Properties.Id.eq(RongIM.getInstance().getCurrentUserId())).build().unique();
        return sleepModeBean;
    }
}
