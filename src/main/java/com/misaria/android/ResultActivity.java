/*
 * Shows a natal chart result screen built from a UserInfo passed in the launching intent. onCreate
 * formats the user's input into one text buffer and shows a cancelable progress dialog. It then
 * runs the chart calculation on a worker thread, whose result text goes into a second buffer. A
 * Handler on the UI thread then fills a ViewFlipper with a chart page and an information page,
 * linked to each other by clickable text. The chart is a bitmap rendered at a scale stepped by
 * zoom buttons that hide themselves after a timer, and it can be dragged by matrix translation
 * kept near the screen edges. While the screen is paused for any reason other than leaving it, an
 * ongoing status bar notification is posted, and it is cancelled again on resume.
 */
package com.misaria.android;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ZoomControls;

import com.gfan.sdk.statistics.Collector;
import com.misaria.astrology.calculations.NatalCalculation;
import com.misaria.astrology.kernel.AspectInChart;
import com.misaria.astrology.kernel.HouseInChart;
import com.misaria.astrology.kernel.PlanetInfo;
import com.misaria.astrology.kernel.UserInfo;
import com.misaria.astrology.tools.properties.AspectsPropertiesTool;
import com.misaria.astrology.tools.properties.HousesPropertiesTool;
import com.misaria.astrology.tools.properties.PlanetsPropertiesTool;
import com.misaria.astrology.tools.properties.SignsPropertiesTool;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * State here is shared between the UI thread and one worker thread. userInfo is read by doWork,
 * while natalCal, sbResults and isSuccessCalculation are written by doWork and read only after the
 * worker's handler message arrives on the UI thread.
 */
public class ResultActivity extends Activity {

    /*
     * Load the houses, planets, signs and aspects properties files
     */
    static {
        // Runs once when the class is loaded, before any onCreate, so the planet, house, sign and
        // aspect lookups in onCreate and doWork find their properties already loaded.
        HousesPropertiesTool.loadPropertiesFiles();
        PlanetsPropertiesTool.loadPropertiesFiles();
        SignsPropertiesTool.loadPropertiesFiles();
        AspectsPropertiesTool.loadPropertiesFiles();
    }

    // If fling about this value, as  sensitivity to determine whether to fling pages
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private static final int SWIPE_MAX_OFF_PATH = 250;

    /**
     * Filled on the UI thread in onCreate; sbResults is filled by doWork on the worker thread.
     * Both are shown only by setInformationView, after the calculation has finished.
     */
    StringBuffer sbBaseInformation = new StringBuffer();
    StringBuffer sbResults = new StringBuffer();

    /**
     * Screen size in pixels read once in onCreate, with 10 px taken off the height. It is passed
     * to every getChartBitmap call and is the right and bottom bound for dragging.
     */
    private int baseImageChartWidth; // Natal chart width
    private int baseImageChartHeigth; // Natal chart height
    /**
     * Size of the bitmap from the latest zoom click; the drag code adds it to the image's top-left
     * to get its bottom-right corner. Both stay 0 until the first zoom click, and dragging is off
     * until then because zoomOutIsEnable starts false.
     */
    private int newImageChartWidth; // Zoomed  chart width
    private int newImageChartHeigth; // Zoomed chart height

    private LayoutInflater layoutFactory;
    private View chartImageView; // Form view
    private View chartInformationView; // Information view

    private LinearLayout resultLayout;
    private ViewFlipper myViewFlipper; // Image flipper
    private GestureDetector myGestureDetector; // Screen gestures detector

    /**
     * Set by the worker thread before it sends its message, and read by the handler, so the
     * handler sees the result of this calculation.
     */
    boolean isSuccessCalculation = false; // Whether the calculation succeeded

    private ProgressDialog pd; // Progress box

    private TextView tvChartImage = null;// Form label
    private TextView tvUserInfo = null; // User information
    private TextView tvCalculationResult = null;// Calculation results
    private TextView textChartInfo = null; // Form information

    private ImageView imageChart = null; // Natal chart

    /**
     * Created on the UI thread in onCreate, so handleMessage runs on the UI thread, where views
     * may be touched, even though the worker thread sends the message.
     */
    private Handler handler;

    /**
     * At most one Timer is kept here; createZoomTimer cancels the old one before making a new one.
     */
    private Timer timer = null; // The Timer that hides the zoom control buttons
    private ZoomControls zoom; // Image zoom buttons

    /**
     * True only while baseScale is above 1. Zoom-in sets it, and zoom-out clears it on reaching 1.
     * The touch listener refuses drags while it is false.
     */
    private boolean zoomOutIsEnable = false; // Whether to enable the zoom shift

    /**
     * Chart scale, stepped by 0.25 from 1.0 up to 2.0. The buttons disable themselves at the ends,
     * e.g. 1.0 → 1.25 → 1.5 → 1.75 → 2.0, where zoom-in turns off. Steps of 0.25 are exact in
     * binary, so the <= 1 and >= 2 tests hit the ends exactly.
     */
    private double baseScale = 1.0;

    private ChartView chartScreen = null; // Drawing a chart view

    /**
     * matrix is the translation currently applied to imageChart; savedMatrix is a snapshot of it
     * taken at the start of each drag step, so each move is applied to a known base.
     */
    private Matrix matrix = new Matrix();
    private Matrix baseMatrix = null;
    Matrix savedMatrix = new Matrix();

    /**
     * Indicates the touch operation the user is currently doing.
     */
    static final int NONE = 0; // None
    static final int DRAG = 1; // Drag
    static final int ZOOM = 2; // Zoom
    /**
     * start is the raw screen point of the last handled touch event. imageStart and imageEnd are
     * the bitmap's top-left and bottom-right corners in view coordinates, used to keep drags in
     * bounds.
     */
    PointF start = new PointF();
    PointF imageStart = new PointF();
    PointF imageEnd = new PointF();

    /**
     * Displacement of the current move step, after clamping.
     */
    float offsetX = 0f;
    float offsetY = 0f;

    PointF mid = new PointF();
    int mode = NONE;

    // User input basic information
    UserInfo userInfo = null;

    // Natal chart calculation
    NatalCalculation natalCal = null;

    /**
     * isSelfScreen decides whether onPause posts a notification. The back key and the progress
     * dialog's cancel set it to false, because the screen is being left; other keys set it back to
     * true.
     */
    private NotificationManager notificationManager = null;
    private boolean isSelfScreen = true;

    /**
     * The order matters. Views and zoom listeners are set up first, and the text summary of the
     * input is built next. Then the progress dialog is shown, and only then does the worker thread
     * start, because the handler dismisses the dialog when the worker is done.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Collector.onError(this);

        setContentView(R.layout.result_main);

        /*
        * Initialize Views, createView chart
        */
        layoutFactory = LayoutInflater.from(this);
        // Inflated with no parent and added to the flipper, chart page first and information page
        // second. The chart page's link calls showNext and the information page's link calls
        // showPrevious, and both depend on this order.
        chartImageView = layoutFactory.inflate(R.layout.result_chart, null);
        chartInformationView = layoutFactory.inflate(R.layout.result_info,
                null);

        resultLayout = (LinearLayout) findViewById(R.id.resultLinearLayour);
        myViewFlipper = (ViewFlipper) findViewById(R.id.vfResultFlipper);
        myViewFlipper.addView(chartImageView);
        myViewFlipper.addView(chartInformationView);

        // According to the different devices after the screen is calibrated resolution
        Display display = getWindowManager().getDefaultDisplay();
        baseImageChartWidth = display.getWidth();
        baseImageChartHeigth = display.getHeight() - 10;

        // Zoom button
        zoom = (ZoomControls) findViewById(R.id.zcChartImage);
        // Starts hidden with zoom-out off, because the scale starts at 1.0. The controls only
        // appear once the chart is touched, which is after setChartView has made chartScreen, so
        // these listeners never run before it exists.
        zoom.hide();
        zoom.setIsZoomOutEnabled(false);
        // Zoom-out step. For example, 1.25 → 1.0 disables zoom-out and clears zoomOutIsEnable, so
        // the next touch on the chart shows the buttons but does not drag.
        zoom.setOnZoomOutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Restarts the 3 s countdown, so the buttons stay visible while they are being
                // used.
                createZoomTimer();
                baseScale -= 0.25;
                zoom.setIsZoomInEnabled(true);

                if (baseScale <= 1) {
                    zoom.setIsZoomOutEnabled(false);
                    zoomOutIsEnable = false;
                } else {
                    zoom.setIsZoomOutEnabled(true);
                    zoomOutIsEnable = true;
                }

                // The old bitmap is recycled before a new one is built, to free its pixels; the
                // isRecycled check keeps it from being recycled twice. The new bitmap is set
                // within this same click handler, so the recycled one is not drawn in between.
                BitmapDrawable drawable = (BitmapDrawable) imageChart
                        .getDrawable();
                if (!drawable.getBitmap().isRecycled()) {
                    drawable.getBitmap().recycle();
                }

                // Renders a fresh bitmap of the whole chart at the new scale, rather than scaling
                // the old bitmap.
                Bitmap newBitmap = chartScreen.getChartBitmap(
                        baseImageChartWidth, baseImageChartHeigth, baseScale);
                imageChart.setScaleType(ImageView.ScaleType.MATRIX);
                // The image matrix goes back to identity, so the smaller bitmap is drawn from the
                // view's top-left corner, and the next drag starts from there.
                matrix.reset();
                imageChart.setImageMatrix(new Matrix());
                imageChart.setImageBitmap(newBitmap);

                // Stores the new bitmap size, so drag bounds match what is drawn.
                newImageChartWidth = newBitmap.getWidth();
                newImageChartHeigth = newBitmap.getHeight();
            }
        });

        // Zoom-in step. For example, 1.75 → 2.0 disables zoom-in. Any zoom-in leaves the scale
        // above 1, so zoom-out and dragging are both turned on.
        zoom.setOnZoomInClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                createZoomTimer();
                baseScale += 0.25;
                zoom.setIsZoomOutEnabled(true);
                zoomOutIsEnable = true;
                if (baseScale >= 2) {
                    zoom.setIsZoomInEnabled(false);
                } else {
                    zoom.setIsZoomInEnabled(true);
                }

                BitmapDrawable drawable = (BitmapDrawable) imageChart
                        .getDrawable();
                if (!drawable.getBitmap().isRecycled()) {
                    drawable.getBitmap().recycle();
                }

                Bitmap newBitmap = chartScreen.getChartBitmap(
                        baseImageChartWidth, baseImageChartHeigth, baseScale);
                // Unlike zoom-out, the matrix is not reset, so the larger bitmap is drawn at the
                // current drag offset.
                imageChart.setScaleType(ImageView.ScaleType.MATRIX);
                imageChart.setImageBitmap(newBitmap);

                newImageChartWidth = newBitmap.getWidth();
                newImageChartHeigth = newBitmap.getHeight();
            }
        });

        // Initialization notification status bar
        isSelfScreen = true;
        // The screen is now in front, so any notification posted on an earlier pause is removed.
        // The id is shared with MisariaAstrologyActivity.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(MisariaAstrologyActivity.NOTIFICATION_ID);

        setTitle(getTitle() + " " + getString(R.string.website_name));

        tvUserInfo = (TextView) findViewById(R.id.tvUserBaseInfo);
        tvCalculationResult = (TextView) findViewById(R.id.tvResults);

        /*
         * initial user information
         */
        Intent intent = getIntent();
        // The launching intent must carry extras with a UserInfo under "userInfo". If the intent
        // has no extras, getExtras() returns null and this line throws.
        userInfo = (UserInfo) intent.getExtras().getSerializable(
                "userInfo");

        // Compensation universal world time
        userInfo.computeTimezone();

        // Get the Julian time
        userInfo.computeJulianTime();

        // The user input basic information
        // (year/month/day hh:mm:ss)
        String pattern = "00";
        // The "00" pattern pads to two digits, so month 3, day 7 and time 9:5:0 print as
        // 2001/03/07 09:05:00. The year is not padded.
        DecimalFormat df = new DecimalFormat(pattern);

        sbBaseInformation.append(userInfo.getLastName() + "\n");
        sbBaseInformation.append(userInfo.getGender() + "\n");
        sbBaseInformation.append(userInfo.getYear() + "/"
                + df.format(userInfo.getMonth()) + "/"
                + df.format(userInfo.getDay()) + " ");
        sbBaseInformation.append(df.format(userInfo.getHour()) + ":"
                + df.format(userInfo.getMinute()) + ":"
                + df.format(userInfo.getSecond()) + "\n"); // The time display

        // The region
        String splitSymbol;
        // Only an exact match with the simplified Chinese locale joins the place names with
        // nothing between them; any other locale uses commas.
        Configuration config = getResources().getConfiguration();
        if (config.locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            splitSymbol = "";
        } else {
            splitSymbol = ",";
        }

        // Show the county with its city if it has a value, otherwise the city, otherwise the province
        if (userInfo.getCounty() != null
                && !userInfo.getCounty().trim().equals("")) {
            // A county is shown together with its city; the province appears only when both county
            // and city are empty.
            sbBaseInformation.append(userInfo.getCountry() + splitSymbol
                    + userInfo.getCity() + splitSymbol + userInfo.getCounty()
                    + "\n");
        } else if (userInfo.getCity() != null
                && !userInfo.getCity().trim().equals("")) {
            sbBaseInformation.append(userInfo.getCountry() + splitSymbol
                    + userInfo.getCity() + "\n");
        } else {
            sbBaseInformation.append(userInfo.getCountry() + splitSymbol
                    + userInfo.getProvince() + "\n");
        }

        // Longitude
        String longitude = getString(R.string.togglebuttonLongitudeTextOn);
        // A negative getWest() picks the "Off" label for longitude, and zero or more picks "On".
        // getNorth() picks the latitude label below in the same way.
        if (userInfo.getWest() < 0) {
            longitude = getString(R.string.togglebuttonLongitudeTextOff);
        }

        sbBaseInformation.append(longitude + " " + userInfo.getLongitudeDeree()
                + getString(R.string.textviewDegree)
                + userInfo.getLongitudeMinute()
                + getString(R.string.textviewMinute) + "\n");

        // latitude
        String latitude = getString(R.string.togglebuttonLatitudeTextOn);
        if (userInfo.getNorth() < 0) {
            latitude = getString(R.string.togglebuttonLatitudeTextOff);
        }

        sbBaseInformation.append(latitude + " " + userInfo.getLatitudeDegree()
                + getString(R.string.textviewDegree)
                + userInfo.getLatitudeMinute()
                + getString(R.string.textviewMinute) + "\n");
        // Timezone type
        sbBaseInformation.append(userInfo.getTimezoneType() + "\n");
        sbBaseInformation.append("============" + "\n");
        // Moon node type selected in the planets properties
        if (PlanetsPropertiesTool.confirmPlanetIsSelected("MoonNorthMeanNode")) {
            sbBaseInformation.append(getString(R.string.moonMeanNode) + "\n");

        } else if (PlanetsPropertiesTool.confirmPlanetIsSelected("MoonNorthTrueNode")) {
            sbBaseInformation.append(getString(R.string.moonTrueNode) + "\n");
        }

        sbBaseInformation.append(HousesPropertiesTool.getSelectedHouseSystem()
                + "\n");

        /*
         * Calculation processes
         */
        pd = ProgressDialog.show(ResultActivity.this,
                getString(R.string.textCalculating),
                getString(R.string.textWait), true, true);
        // The dialog was made cancelable. Cancelling it sets isSelfScreen to false first, so the
        // onPause during finish posts no notification. The worker thread is not stopped by this.
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialog) {
                isSelfScreen = false;
                ResultActivity.this.finish();
            }
        });

        /*
         * Dismiss the progress box and show the results
         */
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pd.dismiss();
                if (isSuccessCalculation) {
                    setChartView();
                    setInformationView();
                }
            }
        };

        // The worker stores its result before sending the message, so the handler reads the value
        // from this run.
        Thread t = new Thread() {
            public void run() {
                isSuccessCalculation = doWork();
                handler.sendEmptyMessage(0);
            }
        };
        t.start();
    }

    /**
     * get answer
     */
    public boolean doWork() {
        natalCal = new NatalCalculation();

        // input User Information
        natalCal.setUserInfo(userInfo);

        if (!natalCal.calculateChart()) {
            return false;
        }

        HouseInChart[] houses = natalCal.getHousesInChart(); // house
        PlanetInfo[] planets = natalCal.getPlanetsInChart(); // planet
        AspectInChart[] aspects = natalCal.getAspects(); // aspect

        Resources resources = getResources();
        Configuration config = resources.getConfiguration();

        if (config.locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            sbResults.append(getString(R.string.textHouseDesc)
                    + "============" + "\n");
            for (int i = 0; i < houses.length; i++) {
                // Element 0 of getHouseInSign is passed to the sign name lookup. Elements 1 and 2
                // are each followed by a fixed literal character.
                sbResults.append("[" + "\u7b2c" + houses[i].getHouseName()
                        + "\u5bab" + ", "
                        + SignsPropertiesTool.getSignChineseName(houses[i].getHouseInSign()[0])
                        + " " + houses[i].getHouseInSign()[1] + "\u5ea6"
                        + houses[i].getHouseInSign()[2] + "\u5206" + "]\n");
            }
            sbResults.append("\n");
            sbResults.append(getString(R.string.textPlanetDesc)
                    + "============" + "\n");
            for (int i = 0; i < planets.length; i++) {
                String ForwardOrBackward = "";
                // A negative getIsForward adds a fixed marker; otherwise the last field of the
                // entry stays empty.
                if (planets[i].getIsForward() < 0) {
                    ForwardOrBackward = "\u9006\u884c";
                }
                sbResults.append(
                        "[" + PlanetsPropertiesTool.getPlanetChineseName(planets[i].getPlanetName())
                                + ", " + "\u7b2c"
                                + planets[i].getPositionInHouse() + "\u5bab"
                                + ", "
                                + SignsPropertiesTool
                                .getSignChineseName(planets[i].getPositionInSign()[0])
                                + " "
                                + planets[i].getPositionInSign()[1] + "\u5ea6"
                                + planets[i].getPositionInSign()[2] + "\u5206"
                                + ", " + ForwardOrBackward + "]\n");
            }
            sbResults.append("\n");
            sbResults.append(getString(R.string.textAspectDesc)
                    + "============" + "\n");
            for (int i = 0; i < aspects.length; i++) {
                // Aspects whose two planet names are equal are left out of the list.
                if ((aspects[i].getPlanentName1()).equals(aspects[i].getPlanentName2())) {
                    continue;
                }
                sbResults.append("[" + PlanetsPropertiesTool.getPlanetChineseName(aspects[i].getPlanentName1()) + "<"
                        + AspectsPropertiesTool.getAspectChineseName(aspects[i]
                        .getAspectName())
                        + ">"
                        + PlanetsPropertiesTool.getPlanetChineseName(aspects[i].getPlanentName2()) + "]\n");
            }
        } else {
            sbResults.append(getString(R.string.textHouseDesc)
                    + "============" + "\n");
            for (int i = 0; i < houses.length; i++) {
                // The elements are joined with no separators, in the order element 1, element 0,
                // element 2. With a sign array {"Leo", 15, 30}, this prints 15Leo30.
                sbResults.append("[" + houses[i].getHouseName() + ", "
                        + houses[i].getHouseInSign()[1]
                        + houses[i].getHouseInSign()[0]
                        + houses[i].getHouseInSign()[2] + "]\n");
            }

            sbResults.append("\n");
            sbResults.append(getString(R.string.textPlanetDesc)
                    + "============" + "\n");
            for (int i = 0; i < planets.length; i++) {
                String ForwardOrBackward = "";
                if (planets[i].getIsForward() < 0) {
                    ForwardOrBackward = "R";
                }
                // With name Sun, house 10, position {"Leo", 15, 30} and a positive getIsForward,
                // this appends "[Sun, house: 10, sign: 15Leo30, ]".
                sbResults.append("[" + planets[i].getPlanetName() + ", "
                        + "house: " + planets[i].getPositionInHouse() + ", "
                        + "sign: " + planets[i].getPositionInSign()[1]
                        + planets[i].getPositionInSign()[0]
                        + planets[i].getPositionInSign()[2] + ", "
                        + ForwardOrBackward + "]\n");
            }
            sbResults.append("\n");
            sbResults.append(getString(R.string.textAspectDesc)
                    + "============" + "\n");
            for (int i = 0; i < aspects.length; i++) {
                if ((aspects[i].getPlanentName1()).equals(aspects[i].getPlanentName2())) {
                    continue;
                }
                sbResults.append("[" + aspects[i].getPlanentName1() + "<"
                        + aspects[i].getAspectName()
                        + ">" + aspects[i].getPlanentName2() + "]\n");
            }
        }
        return true;
    }

    /*
     * Determine the need to display the status bar
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event marks the screen as being left, so the onPause that
        // follows posts no notification; a held back key's repeats and all other keys set it back
        // to true. super still handles the key, so back goes on to finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            isSelfScreen = false;
        } else {
            isSelfScreen = true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Collector.onResume(this);
        // Cancel the status bar notification
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(MisariaAstrologyActivity.NOTIFICATION_ID);
    }

    @Override
    protected void onPause() {
        // Posts the notification on every pause unless isSelfScreen was cleared by the back key or
        // by cancelling the progress dialog.
        super.onPause();
        Collector.onPause(this);
        // Create a notice: the exit button did not click
        if (isSelfScreen) {
            showNotification();
        }
    }

    /**
     * Builds an ongoing notification that cannot be cleared and whose tap re-opens this screen.
     * The intent used is this activity's own launching intent, so it still carries the userInfo
     * extra. FLAG_UPDATE_CURRENT with request code 0 replaces the extras of any matching
     * PendingIntent, rather than keeping older ones.
     */
    private void showNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Context context = getBaseContext();
        int icon = R.drawable.icon_nd2;
        CharSequence tickerText = getString(R.string.app_name);// 顯示的提示內容

        // The specified time for notification display
        long when = System.currentTimeMillis();

        // Create a Notification object
        Notification notification = new Notification(icon, tickerText, when);

        notification.flags |= Notification.FLAG_ONGOING_EVENT; // The query in progress
        notification.flags |= Notification.FLAG_NO_CLEAR; // NO_CLEAR makes the
        // notification not
        // cancelable
        notification.flags |= Notification.FLAG_SHOW_LIGHTS; // Show the LED

        // LED
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.ledARGB = Color.BLUE;
        notification.ledOnMS = 5000; // Light on time 5000ms

        // At the configure text message and intent
        CharSequence contentTitle = getString(R.string.app_name);
        // After clicking the message notification the contents of the text
        CharSequence contentText = getString(R.string.resultActitityTitle);

        Intent notificationIntent = getIntent();
        // NEW_TASK is needed to start an activity from outside an activity context, as a
        // notification tap is. RESET_TASK_IF_NEEDED brings an existing task for it to the front.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent contentItent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.setLatestEventInfo(context, contentTitle, contentText,
                contentItent);

        // Pass the notice
        notificationManager.notify(MisariaAstrologyActivity.NOTIFICATION_ID,
                notification);
    }

    /**
     * create View chart
     */
    private void setChartView() {
        // initial string
        if (textChartInfo == null) {
            textChartInfo = (TextView) findViewById(R.id.tvChartInformation);
        }

        if (imageChart == null) {
            // initial imageview
            imageChart = (ImageView) findViewById(R.id.ivChart);

            // Drag handling with the image matrix. Returning false on ACTION_DOWN while not zoomed
            // means this view receives no more events of that gesture, so no move is handled at
            // scale 1.
            imageChart.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    ImageView view = (ImageView) v;

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Determine whether to display the zoom buttons and whether the scaling
                            if (!zoom.isShown()) {
                                createZoomTimer();
                            }

                            if (!zoomOutIsEnable) {
                                return false;// The imageview scaling, separate display zoom buttons
                            }

                            // Snapshots the current translation and works out the bitmap's corners
                            // from it, as the base for the first move step.
                            savedMatrix.set(matrix);

                            float[] startValues = new float[9];
                            savedMatrix.getValues(startValues);

                            imageStart.set(startValues[Matrix.MTRANS_X],
                                    startValues[Matrix.MTRANS_Y]);
                            float x = startValues[Matrix.MTRANS_X]
                                    + newImageChartWidth;
                            float y = startValues[Matrix.MTRANS_Y]
                                    + newImageChartHeigth;
                            imageEnd.set(x, y);

                            start.set(event.getRawX(), event.getRawY());

                            break;

                        // Release and second-finger events are consumed but change nothing; there
                        // is no pinch zoom.
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;

                        case MotionEvent.ACTION_MOVE:
                            if (!zoomOutIsEnable) {
                                return false;// The imageview scaling, separate display zoom buttons
                            }

                            // endX and endY are computed from the live matrix, but the bounds
                            // tests below use imageStart and imageEnd.
                            float[] values = new float[9];
                            matrix.getValues(values);
                            float endX = values[Matrix.MTRANS_X]
                                    + newImageChartWidth;
                            float endY = values[Matrix.MTRANS_Y]
                                    + newImageChartHeigth;

                            // Offset
                            offsetX = event.getRawX() - start.x;
                            offsetY = event.getRawY() - start.y;

                            // Keep the left and top edges of the enlarged image within the screen
                            if (offsetX >= 0 && imageStart.x >= 0) {
                                offsetX = 0;
                            }

                            if (offsetY >= 0 && imageStart.y >= 0) {
                                offsetY = 0;
                            }

                            // Keep the right and bottom edges of the enlarged image within the screen
                            if (offsetX < 0 && imageEnd.x <= baseImageChartWidth) {
                                offsetX = 0;
                            }

                            if (offsetY < 0
                                    && imageEnd.y <= baseImageChartHeigth) {
                                offsetY = 0;
                            }
                            // The clamped step is applied to the snapshot, not to the matrix
                            // already moved, so it is added only once.
                            matrix.set(savedMatrix);
                            matrix.postTranslate(offsetX, offsetY);
                            view.setImageMatrix(matrix);

                            // After the movement is completed to update the information saved
                            savedMatrix.set(matrix);

                            float[] updateValues = new float[9];
                            savedMatrix.getValues(updateValues);
                            imageStart.set(updateValues[Matrix.MTRANS_X],
                                    updateValues[Matrix.MTRANS_Y]);
                            float x1 = updateValues[Matrix.MTRANS_X]
                                    + newImageChartWidth;
                            float y1 = updateValues[Matrix.MTRANS_Y]
                                    + newImageChartHeigth;
                            imageEnd.set(x1, y1);
                            start.set(event.getRawX(), event.getRawY());
                            break;
                    }
                    return true;
                }
            });
        }

        // Add hyperlink in text
        String textInfo = getString(R.string.tvSwitchToInfo);

        // The whole text is one clickable, underlined, white link. LinkMovementMethod below is
        // what delivers taps to the ClickableSpan.
        SpannableString spannableString = new SpannableString(textInfo);

        spannableString.setSpan(new ClickableSpan() {

            // Moves to the information page, second in the flipper, with a push-to-the-left
            // animation. The flip interval only applies to automatic flipping, which nothing here
            // starts.
            public void onClick(View widget) {
                // Setting the animation
                myViewFlipper.setInAnimation(ResultActivity.this.getApplicationContext(), R.anim.push_right_in);
                myViewFlipper.setOutAnimation(ResultActivity.this.getApplicationContext(), R.anim.push_left_out);

                // Keep all drawing caches
                myViewFlipper.setPersistentDrawingCache(ViewGroup.PERSISTENT_ALL_CACHES);

                // Flip the time interval
                myViewFlipper.setFlipInterval(1000);

                // The next switch
                myViewFlipper.showNext();
            }
        }, 0, textInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Add underline
        spannableString.setSpan(new UnderlineSpan(), 0, textInfo.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Add foreground color
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
                textInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textChartInfo.setText(spannableString);
        textChartInfo.setMovementMethod(LinkMovementMethod.getInstance());

        // Create images
        chartScreen = new ChartView(this);

        // The house position and the planet were set
        chartScreen.setHousesInChart(natalCal.getHousesInChart());
        chartScreen.setPlanetsInChart(natalCal.getPlanetsInChart());
        chartScreen.setChart(natalCal.getChartInfo());

        // Get the chart bitmap
        Bitmap newBitMap = chartScreen.getChartBitmap(baseImageChartWidth,
                baseImageChartHeigth, baseScale);
        imageChart.setScaleType(ImageView.ScaleType.MATRIX);

        imageChart.setImageBitmap(newBitMap);
        imageChart.setBackgroundColor(Color.WHITE);
        baseMatrix = imageChart.getImageMatrix();

    }

    /**
     * create View Information
     */
    private void setInformationView() {
        if (tvChartImage == null) {
            tvChartImage = (TextView) findViewById(R.id.tvChart);
        }

        if (tvUserInfo == null) {
            tvUserInfo = (TextView) findViewById(R.id.tvUserBaseInfo);
        }

        if (tvCalculationResult == null) {
            tvCalculationResult = (TextView) findViewById(R.id.tvResults);
        }

        // Add hyperlink in text
        String textInfo = getString(R.string.tvSwitchToChart);

        SpannableString spannableString = new SpannableString(textInfo);

        spannableString.setSpan(new ClickableSpan() {

            // Returns to the chart page with the mirror animation of the chart page's link.
            public void onClick(View widget) {
                // Setting the animation
                myViewFlipper.setInAnimation(ResultActivity.this.getApplicationContext(), R.anim.push_left_in);
                myViewFlipper.setOutAnimation(ResultActivity.this.getApplicationContext(), R.anim.push_right_out);

                // Keep all drawing caches
                myViewFlipper.setPersistentDrawingCache(ViewGroup.PERSISTENT_ALL_CACHES);

                // Flip the time interval
                myViewFlipper.setFlipInterval(1000);

                // The last switch
                myViewFlipper.showPrevious();
            }
        }, 0, textInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Add underline
        spannableString.setSpan(new UnderlineSpan(), 0, textInfo.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Add foreground color
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
                textInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvChartImage.setText(spannableString);
        tvChartImage.setMovementMethod(LinkMovementMethod.getInstance());
        // Set text
        tvUserInfo.setText(sbBaseInformation.toString());
        tvCalculationResult.setText(sbResults.toString());
    }

    // Reset Timer
    private void createZoomTimer() {

        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        TimerTask task = new TimerTask() {
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            if (zoom.isShown()) {
                                zoom.hide();
                            }
                            // Timer to delete all the tasks
                            if (timer != null) {
                                // Cancelling after the hide ends this Timer's background
                                // thread, also when the screen has been left meanwhile.
                                timer.cancel();
                            }
                            break;
                    }
                    super.handleMessage(msg);
                }
            };

            @Override
            public void run() {
                // Only a message is sent from the Timer thread; the view work is left to the
                // handler.
                Message message = new Message();
                message.what = 1;
                // Will execute the task
                handler.sendMessage(message);
            }
        };
        if (!zoom.isShown()) {
            zoom.show();
        }

        timer.schedule(task, 3000);

    }
}
