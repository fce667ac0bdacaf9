/*
 * Renders an astrology chart wheel into an off-screen bitmap rather than through the view's own
 * drawing. getChartBitmap sizes everything from the requested scale, draws the rings, the fixed
 * 30° house sectors and the sign glyphs, then builds per-house screen state, spreads crowded
 * planets into neighbouring houses, and draws cusp lines, planet glyphs and the user and settings
 * text. House cusps, planets and chart data must be supplied through setHousesInChart,
 * setPlanetsInChart and setChart before getChartBitmap is called. The canvas, paint and size
 * fields are shared across all drawing methods and are only valid after getChartBitmap has set
 * them.
 */
package com.misaria.android;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.misaria.android.screen.HouseInScreen;
import com.misaria.android.screen.PlanetInScreen;
import com.misaria.astrology.kernel.ChartInfo;
import com.misaria.astrology.kernel.HouseInChart;
import com.misaria.astrology.kernel.PlanetInfo;
import com.misaria.astrology.kernel.UserInfo;
import com.misaria.astrology.tools.properties.HousesPropertiesTool;
import com.misaria.astrology.tools.properties.PlanetsPropertiesTool;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * @description: 绘制占星图形类
 */

public class ChartView extends View {
    /**
     * Each element slot is 6°, and 60 slots make 360°; with five slots per house, 12 houses use
     * all 60 slots, so each 30° house sector holds five 6° positions.
     */
    public static final double ELEMENT_DEGREE_UNIT = 6.0; // 元素最小单位的度数
    public static final int ELEMENT_SECTOR_NUM = 60; // 每圈行星所在位置分成60个扇区
    // 一个宫位内部的元素位置个数
    public static final int ELEMENT_SECTOR_NUM_IN_HOUSE = 5;

    public static final int HOUSE_SECTOR_NUM = 12;// 依据不同宫制，全部按照12来处理--可以适用于等宫制分宫
    public static final int HOUSE_DEGREE_NUM = 360;// 依据占星规则，角度全部按照360来处理
    /**
     * Angle steps in radians. THETA_INC_WITH72 is one 6° element slot. It sets sign degree and
     * minute labels on either side of a sector line, and it is the amount a cusp is moved in
     * computeElementsPosition.
     */
    public static final double THETA_INC_WITH12 = Math.PI / 6; // 30度
    public static final double THETA_INC_WITH72 = Math.PI / 30; // 6度
    public static final double THETA_INC_WITH360 = Math.PI / 180; // 1度

    /**
     * Screen angles start here and decrease by each step; with Android's y axis pointing down,
     * decreasing the angle moves the point counterclockwise as seen, so house 1 begins at the left
     * and houses follow downward.
     */
    private static final double INIT_THETA = -Math.PI;// 画图的初始角-180度，最左边

    public static final String DEGREE_SYMBOL = "°";
    public static final String MINUTE_SYMBOL = "'";

    /**
     * Unscaled pixel margin, taken twice off the outer ring diameter and once off the right edge
     * in drawingUserInfo.
     */
    public static final int PAD = 10;

    private int centerPostionX, centerPostionY;
    private int screenWidth, screenHeigh;
    /**
     * Ring diameters in output pixels, recomputed from the output size on every getChartBitmap
     * call; diameterPos is the ring whose radius positions the planet glyphs and their labels.
     */
    private float diameter0, diameter1, diameter2, diameter3, diameter4;
    private double diameterPos;

    /**
     * Assigned by getChartBitmap; the drawing methods that use these fields have nothing to draw
     * on until that call has run.
     */
    private Canvas canvas = null;
    private Paint paint;

    /**
     * Multiplies the output size, glyph sizes, text offsets and font sizes, so a larger scale
     * enlarges the whole chart proportionally.
     */
    private double scale;// 显示比例尺--根据不同的屏幕进行适当的比例放大或缩小

    /**
     * Indexed by house number minus 1; convertDegreeForScreen and the 12-step loops read indices 0
     * to 11, so twelve entries are needed.
     */
    private HouseInChart[] housesInChart;
    private PlanetInfo[] planetsInChart;

    private int houseLineColor = Color.BLUE;// 宫位线颜色
    private int signDegreeColor = Color.BLACK;// 宫头显示颜色
    private int planetDegreeColor = Color.RED;//  行星中的度分显示颜色

    private double baseSignBitmapWidthInHouse = 20.0, baseSignBitmapHeightInHouse = 20.0;
    /**
     * The derived glyph sizes below start at the scale-1 values and are recomputed from the base
     * sizes in getChartBitmap; the in-planet sign glyph is three quarters of the in-house one, 15
     * px at scale 1.
     */
    private double signBitmapWidthInHouse = baseSignBitmapWidthInHouse, signBitmapHeightInHouse = baseSignBitmapHeightInHouse;
    private double planetBitmapWidth = signBitmapWidthInHouse, planetBitmapHeight = signBitmapHeightInHouse;
    private double signBitmapWidthInPlanet = signBitmapWidthInHouse * 3.0 / 4.0, signBitmapHeightInPlanet = signBitmapHeightInHouse * 3.0 / 4.0;
    
    /**
     * Pixel shift applied to text anchors, left in x and down in y, scaled with the chart.
     */
    private double baseBitmapOffset = 5.0;
    private double bitmapOffset = baseBitmapOffset;

    /**
     * Keys must equal the sign names returned at index 0 of getHouseInSign and getPositionInSign,
     * and the planet names from getPlanetName, for a lookup to find a glyph.
     */
    private Hashtable<String, Bitmap> signBitmapList = new Hashtable<String, Bitmap>();
    private Hashtable<String, Bitmap> planetBitmapList = new Hashtable<String, Bitmap>();
    private Bitmap retrogradeBitmap = null;

    private ChartInfo chart;
    /**
     * Filled by setPlanetsInChart and read by drawingPlanetInScreen to get back the full planet
     * data from a screen entry's name.
     */
    private Hashtable<String, PlanetInfo> planetHashtable = new Hashtable<String, PlanetInfo>();

    /**
     * Rebuilt by setHouseCuspAndPlanets on each render; each entry carries a house's screen angle,
     * its original cusp longitude and its planet slots.
     */
    private HouseInScreen[] housesInScreen = new HouseInScreen[HOUSE_SECTOR_NUM];

    private Context context;

    public ChartView(Context context) {
        super(context);
        this.context = context;

        // Glyphs are decoded once here and reused for every rendered chart.
        this.initBitmaps();
    }

    /**
     * Draws nothing; the chart is only produced as a bitmap by getChartBitmap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
    }

    /**
     * Produces a new bitmap of width and height times scale. The steps run in a fixed order: rings
     * and fixed sectors, sign glyphs, building the house and planet screen state, moving cusps for
     * crowded houses, then cusps, planets and text, because the later steps read state the earlier
     * ones set.
     */
    public Bitmap getChartBitmap(int width, int heigth, double scale) {
        this.scale = scale;

        // Example: 400 by 600 at scale 1.5 gives a 600 by 900 pixel bitmap; the cast truncates
        // fractional pixels.
        screenWidth = (int) (width * scale);
        screenHeigh = (int) (heigth * scale);

        bitmapOffset = baseBitmapOffset * scale;
        
        signBitmapWidthInHouse = baseSignBitmapWidthInHouse * scale;
        signBitmapHeightInHouse = baseSignBitmapHeightInHouse * scale;
        planetBitmapWidth = signBitmapWidthInHouse;
        planetBitmapHeight = signBitmapHeightInHouse;
        signBitmapWidthInPlanet = signBitmapWidthInHouse * 3.0 / 4.0;
        signBitmapHeightInPlanet = signBitmapHeightInHouse * 3.0 / 4.0;

        // A fresh Paint per call also drops the right alignment and text sizes left over from the
        // previous render's drawingUserInfo.
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);

        Bitmap result = Bitmap.createBitmap(this.screenWidth, this.screenHeigh, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);

        centerPostionX = screenWidth / 2;
        centerPostionY = screenHeigh / 2;

        // Example: 600 by 900 gives diameter0 = 600 - 20 = 580, diameter1 574.2, diameter2 505.3,
        // diameterPos 459.36, diameter3 172.26 and diameter4 114.84.
        diameter0 = Math.min(screenWidth, screenHeigh) - 2 * PAD;// 最外层圈
        diameter1 = diameter0 * 99.0f / 100.0f;// 星座数字
        diameter2 = diameter1 * 88.0f / 100.0f;// 星座分割线内圈
        diameterPos = diameter1 * 80.0f / 100.0f;// 行星所在位置区
        diameter3 = diameter1 * 30.0f / 100.0f;// 宫头分割线外圈
        diameter4 = diameter1 * 20.0f / 100.0f;// 宫头分割线内圈

        // House numbers sit halfway between the diameter3 and diameter4 rings.
        double houseDianmeter = (diameter3 + diameter4) / 2.0f;// 宫位数字半径

        paint.setColor(houseLineColor);

        // 中心画圈--不填充
        canvas.drawCircle(centerPostionX, centerPostionY, diameter0 / 2, paint);
        canvas.drawCircle(centerPostionX, centerPostionY, diameter1 / 2, paint);
        canvas.drawCircle(centerPostionX, centerPostionY, diameter2 / 2, paint);
        canvas.drawCircle(centerPostionX, centerPostionY, diameter3 / 2, paint);
        canvas.drawCircle(centerPostionX, centerPostionY, diameter4 / 2, paint);

        // These twelve sector lines are evenly spaced 30° apart, whatever the real cusp
        // longitudes; the real cusps are drawn later as separate lines.
        double theta = INIT_THETA;
        // 先画分割线，再画宫位号码
        for (int i = 0; i < HOUSE_SECTOR_NUM; i++) {
            // 画宫位分割线
            paint.setColor(Color.BLUE);

            float x1Pos = (float) (centerPostionX + diameter3 / 2 * Math.cos(theta));
            float y1Pos = (float) (centerPostionY + diameter3 / 2 * Math.sin(theta));
            float x2Pos = (float) (centerPostionX + diameter4 / 2 * Math.cos(theta));
            float y2Pos = (float) (centerPostionY + diameter4 / 2 * Math.sin(theta));
            canvas.drawLine(x1Pos, y1Pos, x2Pos, y2Pos, paint);
            // 在宫头中心点顺时针加15度
            // 画宫位号码
            int houseX = (int) (Math.round(centerPostionX + houseDianmeter / 2 * Math.cos(theta - THETA_INC_WITH12 / 2) - bitmapOffset));
            int houseY = (int) (Math.round(centerPostionY + houseDianmeter / 2 * Math.sin(theta - THETA_INC_WITH12 / 2) + bitmapOffset));
            paint.setColor(Color.BLACK);
            canvas.drawText(String.valueOf(i + 1), houseX, houseY, paint);
            theta -= THETA_INC_WITH12;
        }

        // Sign glyphs are placed on the same fixed 30° sector angles as the house lines drawn
        // above.
        drawingSignInHouse(canvas);

        // Must come before computeElementsPosition, because it creates the housesInScreen entries
        // that the next step sorts and adjusts.
        this.setHouseCuspAndPlanets();

        // 计算行星和宫头位置
        // 首先调整行星位置，以为防止重叠
        computeElementsPosition();

        // Draws from the adjusted housesInScreen angles, so any cusp moved by
        // computeElementsPosition appears at its moved position.
        drawingHouseCuspAndPlanet();

        drawingUserInfo();

        return result;
    }

    /**
     * For each house, draws the sign glyph at its fixed sector angle on the ring between diameter1
     * and diameter2, with the cusp's degree and minute from getHouseInSign indices 1 and 2 set 6°
     * to either side of it. The canvas comes in as a parameter, but the paint is the shared field.
     */
    public void drawingSignInHouse(Canvas canvas) {
        double theta = INIT_THETA;
        double signDianmeter = (diameter1 + diameter2) / 2.0f;// 星座号码半径
        for (int i = 0; i < HOUSE_SECTOR_NUM; i++) {
            String signName = housesInChart[i].getHouseInSign()[0];
            Bitmap src0 = signBitmapList.get(signName);
            
            // The cast applies before the multiply, so the size is truncated and then reduced with
            // integer division: at scale 1.5 the width is 30.0, giving 30 * 80 / 100 = 24 px.
            int widthp = (int)signBitmapWidthInHouse * 80 / 100;
            int heightp = (int)signBitmapHeightInHouse * 80 / 100;
            
            Bitmap src = Bitmap.createScaledBitmap(src0, widthp, heightp, true);
            
            // The -7 and -8 pixel shifts do not change with scale.
            float signX = (float)(centerPostionX + signDianmeter / 2 * Math.cos(theta) - 7.0);
            float signY = (float)(centerPostionY + signDianmeter / 2 * Math.sin(theta) - 8.0);

            canvas.drawBitmap(src, signX, signY, paint);

            // 加入该星座内的度分显示
            String degree = String.valueOf(housesInChart[i].getHouseInSign()[1]) + DEGREE_SYMBOL;
            float degreeX, degreeY;
            // i % 9 is at most 3 for i = 0 to 3 and 9 to 11; with i = 9 excluded, houses 0 to 3,
            // 10 and 11 put the degree at theta + 6° and the minute at theta - 6°, and houses 4 to
            // 9 swap the two sides.
            int mod = i % 9;
            // 度数与分数分列宫头两侧，部分宫位两者位置互换
            if (mod <= 3 && i != 9) {
                degreeX = Math.round(centerPostionX + signDianmeter / 2 * Math.cos(theta + THETA_INC_WITH72) - bitmapOffset);
                degreeY = Math.round(centerPostionY + signDianmeter / 2 * Math.sin(theta + THETA_INC_WITH72) + bitmapOffset);
            } else {
                degreeX = Math.round(centerPostionX + signDianmeter / 2 * Math.cos(theta - THETA_INC_WITH72) - bitmapOffset);
                degreeY = Math.round(centerPostionY + signDianmeter / 2 * Math.sin(theta - THETA_INC_WITH72) + bitmapOffset);
            }
            // Example: scale 1.5 gives a 15 px font.
            int degreeFontSize = (int)(10.0 * scale);
            paint.setTextSize(degreeFontSize);
            paint.setColor(signDegreeColor);
            canvas.drawText(degree, degreeX, degreeY, paint);

            String minute = String.valueOf(housesInChart[i].getHouseInSign()[2]) + MINUTE_SYMBOL;
            // 分数绘制
            float minuteX, minuteY;
            if (mod <= 3 && i != 9) {
                minuteX = Math.round(centerPostionX + signDianmeter / 2 * Math.cos(theta - THETA_INC_WITH72) - bitmapOffset);
                minuteY = Math.round(centerPostionY + signDianmeter / 2 * Math.sin(theta - THETA_INC_WITH72) + bitmapOffset);
            } else {
                minuteX = Math.round(centerPostionX + signDianmeter / 2 * Math.cos(theta + THETA_INC_WITH72) - bitmapOffset);
                minuteY = Math.round(centerPostionY + signDianmeter / 2 * Math.sin(theta + THETA_INC_WITH72) + bitmapOffset);
            }
            int minuteFontSize = (int)(10.0 * scale);
            paint.setTextSize(minuteFontSize);
            paint.setColor(signDegreeColor);
            canvas.drawText(minute, minuteX, minuteY, paint);
            theta -= THETA_INC_WITH12;
        }
    }

    /**
     * Builds the screen model: each house gets its fixed sector angle and its original cusp
     * longitude, then each planet is converted and filed under its house.
     */
    public void setHouseCuspAndPlanets() {
        // 将行星和星座都按照要求，分配到各个宫位的备选存储区域内
        double theta = INIT_THETA;
        for (int i = 0; i < HOUSE_SECTOR_NUM; i++) {
            // New entries each call drop any planet lists and cusp moves from a previous render.
            housesInScreen[i] = new HouseInScreen(i);
            // 宫头在屏幕中的初始位置
            housesInScreen[i].setScreenPos(theta);// 每个宫都有个角度值
            housesInScreen[i].setSwePos(this.housesInChart[i].getSweHouseCusp());// 存储的是swe的位置
            theta -= THETA_INC_WITH12;
        }

        // 将行星的原始swe角度转换到屏幕坐标系
        for (int i = 0; i < planetsInChart.length; i++) {
            this.setPlanetInfo(planetsInChart[i]);
        }
    }

    /**
     * Creates the screen entry for one planet, converts its longitude to a screen angle and adds
     * it to the house given by getPositionInHouse, which must be 1 to 12.
     */
    public void setPlanetInfo(PlanetInfo planetInChart) {
        PlanetInScreen planetInScreen = new PlanetInScreen(planetInChart.getPlanetName());
        // HouseNumber 以1-12表示
        planetInScreen.setHouseNumber(planetInChart.getPositionInHouse());
        planetInScreen.setSwePos(planetInChart.getSwePositions()[0]);
        // 换算为屏幕中的角度
        double signDegree = this.convertDegreeForScreen(planetInChart);
        // 以屏幕的初始角度为基准角度，加上结果角度
        // 注意，屏幕中的数值是顺increase的，跟swe的位置变化正好是相反的
        // 就是swe中逆increase，在屏幕中顺increase
        double planetDegreeThetas = (INIT_THETA - THETA_INC_WITH360 * signDegree);
        planetInScreen.setScreenPos(planetDegreeThetas);
        // House numbers are 1-based and the array is 0-based, so house 1 goes to index 0.
        this.housesInScreen[planetInScreen.getHouseNumber() - 1].setPlanetInHouse(planetInScreen);
    }

    /**
     * For each house, draws the cusp line at the house's current screen angle between the
     * diameter2 and diameter3 rings, then draws every non-empty planet slot of that house.
     */
    public void drawingHouseCuspAndPlanet() {
        // 按照宫位的顺序逐个绘制宫头和行星
        for (int i = 0; i < HOUSE_SECTOR_NUM; i++) {
            // This angle may differ from the fixed sector angle if computeElementsPosition moved
            // the cusp to make room for planets.
            double theta = this.housesInScreen[i].getScreenPos();
            // 画线--宫头指示线
            paint.setColor(Color.BLUE);
            this.housesInScreen[i].isCuspIsChanged();
            float x1Pos1 = (float) (centerPostionX + diameter2 / 2 * Math.cos(theta));
            float y1Pos1 = (float) (centerPostionY + diameter2 / 2 * Math.sin(theta));
            float x2Pos1 = (float) (centerPostionX + diameter3 / 2 * Math.cos(theta));
            float y2Pos1 = (float) (centerPostionY + diameter3 / 2 * Math.sin(theta));
            canvas.drawLine(x1Pos1, y1Pos1, x2Pos1, y2Pos1, paint);
            double nTheta = theta - THETA_INC_WITH12;
            ArrayList<PlanetInScreen> planetList = this.housesInScreen[i].getPlanetInHouseWithPos();
            for (int j = 0; j < planetList.size(); j++) {
                PlanetInScreen planetInScreen = planetList.get(j);
                // Null entries are empty slots; computeElementsPosition uses them as the free
                // positions it takes for overflow planets.
                if (planetInScreen == null) {
                    continue;
                }
                
                this.drawingPlanetInScreen(planetInScreen);
            }
        }
    }

    /**
     * Draws one planet along its screen angle as a radial stack, from outside in: planet glyph at
     * 0.95 of the planet radius, degree text at 0.85, sign glyph at 0.75, minute text at 0.65, and
     * the retrograde mark at 0.55 when present.
     */
    public void drawingPlanetInScreen(PlanetInScreen planetInScreen) {
        String planetName = planetInScreen.getPlanetName();
        // Needs setPlanetsInChart to have stored this name; the screen entry only carries the name
        // and angle.
        PlanetInfo planetInChart = planetHashtable.get(planetName);
        String signName = planetInChart.getPositionInSign ()[0]; // 行星所在星座
        this.convertDegreeForScreen(planetInChart);
        // 加入该星座内的度分显示
        String degree = String.valueOf(planetInChart.getPositionInSign()[1]) + DEGREE_SYMBOL;
        String minute = String.valueOf(planetInChart.getPositionInSign()[2]) + MINUTE_SYMBOL;
        double planetDegreeThetas = planetInScreen.getScreenPos();
        Bitmap planetSrc0 = planetBitmapList.get(planetName);
        // A planet with no glyph in the table is skipped entirely, including its sign and text.
        if (planetSrc0 == null)
            return;
        
        // Truncated then integer-divided: at scale 1 the 20 px base gives 14 px, the in-planet
        // sign glyph 15 * 65 / 100 = 9 px, and the retrograde mark 15 * 60 / 100 = 9 px.
        int planetWidth = (int)planetBitmapWidth * 70 / 100;
        int planetHeight = (int)planetBitmapHeight * 70 / 100;
        Bitmap planetSrc = Bitmap.createScaledBitmap(planetSrc0, planetWidth, planetHeight, true);
        // Subtracting half the glyph size centres the glyph on the point at the computed radius
        // and angle.
        float planetX = (float)(centerPostionX + diameterPos * 0.95 / 2.0f * Math.cos(planetDegreeThetas) - planetWidth / 2);
        float planetY = (float)(centerPostionY + diameterPos * 0.95 / 2.0f * Math.sin(planetDegreeThetas) - planetHeight / 2);
        canvas.drawBitmap(planetSrc, planetX, planetY, paint);   

        // 绘制行星所在的星座
        Bitmap signSrc0 = signBitmapList.get(signName);
        int signWidth = (int)signBitmapWidthInPlanet * 65 / 100;
        int signHeight = (int)signBitmapHeightInPlanet * 65 / 100;
        Bitmap signSrc = Bitmap.createScaledBitmap(signSrc0, signWidth, signHeight, true);
        float signX = (float)(centerPostionX + diameterPos * 0.75f / 2.0f * Math.cos(planetDegreeThetas) - signWidth / 2);
        float signY = (float)(centerPostionY + diameterPos * 0.75f / 2.0f * Math.sin(planetDegreeThetas) - signHeight / 2);
        canvas.drawBitmap(signSrc, signX, signY, paint);
        
        // 绘制逆行标志
        if (planetInChart.getIsForward() < 0) {
            int retrogradeWidth = (int)signBitmapWidthInPlanet * 60 / 100;
            int retrogradeHeight = (int)signBitmapHeightInPlanet * 60 / 100;
            Bitmap retrogradeSrc = Bitmap.createScaledBitmap(retrogradeBitmap, retrogradeWidth, retrogradeHeight, true);
            float retrogradeX = (float)(centerPostionX + diameterPos * 0.55 / 2.0f * Math.cos(planetDegreeThetas) - retrogradeWidth / 2);
            float retrogradeY = (float)(centerPostionY + diameterPos * 0.55 / 2.0f * Math.sin(planetDegreeThetas) - retrogradeHeight / 2);
            canvas.drawBitmap(retrogradeSrc, retrogradeX, retrogradeY, paint);
        }
        
        // The text anchor is shifted by half the sign glyph size, left and down, so the text sits
        // roughly centred on its radius.
        float planetDegreeX = (float)(centerPostionX + diameterPos * 0.85 / 2.0f * Math.cos(planetDegreeThetas) - signWidth / 2);
        float planetDegreeY = (float)(centerPostionY + diameterPos * 0.85 / 2.0f * Math.sin(planetDegreeThetas) + signHeight / 2);
        paint.setColor(planetDegreeColor);
        int degreeFontSize = (int)(8.0 * scale);
        paint.setTextSize(degreeFontSize);
        canvas.drawText(degree, planetDegreeX, planetDegreeY, paint);
        
        float planetMuniteX = (float)(centerPostionX + diameterPos * 0.65 / 2.0f * Math.cos(planetDegreeThetas) - signWidth / 2);
        float planetMuniteY = (float)(centerPostionY + diameterPos * 0.65 / 2.0f * Math.sin(planetDegreeThetas) + signHeight / 2);
        paint.setColor(planetDegreeColor);  
        int minuteFontSize = (int)(8.0 * scale);
        paint.setTextSize(minuteFontSize);
        canvas.drawText(minute, planetMuniteX, planetMuniteY, paint);
    }

    /**
     * Sorts each house's planets, then spills the overflow of the first house with more than five
     * entries into free slots of the following houses, moving those houses' cusps, and finally
     * lets each house place its planets.
     */
    public void computeElementsPosition() {
        // 先调整各个宫位内行星的顺序
        for (int j = 0; j < HOUSE_SECTOR_NUM; j++) {
            // Sorting runs first, so the overflow count and free slots below are taken from the
            // ordered lists.
            this.housesInScreen[j].sortPlanetsList();
        }

        // 从前向后，向idx增大方向，将超过五个的顺次挤过去
        int houseNum = 0;
        // Only the first crowded house is found; if none has more than five entries, houseNum
        // stays 0 and the overflow computed below is zero or negative, so the while loop does not
        // run.
        for (int i = 0; i < HOUSE_SECTOR_NUM; i++) {
            if (this.housesInScreen[i].getPlanetInHouseWithPos().size() > ELEMENT_SECTOR_NUM_IN_HOUSE) {
                houseNum = i;
                break;
            }
        }
        // 只处理第一个超过5个的宫位
        // 超出的个数依次占用后面宫位的空位，并相应调整这些宫位的宫头角度
        int planetNum0 = this.housesInScreen[houseNum].getPlanetInHouseWithPos().size() - ELEMENT_SECTOR_NUM_IN_HOUSE;
		// House index 11 wraps to index 0.
		int nextHouseIndex = houseNum + 1;
        if (nextHouseIndex > 11)
        {
        	nextHouseIndex = 0;
        }
        
        int countDiff = 0;
        List<PlanetInScreen> planetListInScreen = this.housesInScreen[nextHouseIndex].getPlanetInHouseWithPos();
        // Example with an overflow of 2 from index 2: index 3 has one null, so it is removed
        // (overflow 1, countDiff 1); the next removal fails, so index 3's cusp moves 6° and the
        // search goes on to index 4; a null found there brings the overflow to 0 and moves index
        // 4's cusp 6°.
        while (planetNum0 > 0)
        {        	
        	// Each successful removal takes one free slot from the current house's list, which
        	// shortens it.
        	if (planetListInScreen.remove(null))
        	{
        		planetNum0--;
        		countDiff++;
        		if (planetNum0 <= 0)
        		{
	        		// Subtracting moves the cusp one 6° slot further per slot taken, in the
	        		// direction houses advance on screen.
	        		double newPos0 =  this.housesInScreen[nextHouseIndex].getScreenPos() - THETA_INC_WITH72 * countDiff;
	        		if (newPos0 > 0.0)
	        		{
	        			newPos0 = (-Math.PI + newPos0);
	        		}
	        		this.housesInScreen[nextHouseIndex].setScreenPos(newPos0);
	        		this.housesInScreen[nextHouseIndex].setCuspIsChanged(true);
        		}
        	}
        	else
        	{
        		// No free slot is left here: this house's cusp moves by the slots already taken
        		// from it, which is zero if none were, and the search moves to the next house with
        		// the count reset.
        		double newPos = this.housesInScreen[nextHouseIndex].getScreenPos() - THETA_INC_WITH72 * countDiff;
        		if (newPos > 0.0)
        		{
        			newPos = (-Math.PI + newPos);
        		}       		
        		this.housesInScreen[nextHouseIndex].setScreenPos(newPos);
        		
        		countDiff = 0;
        		nextHouseIndex++;
        		if (nextHouseIndex > 11)
        		{
        			nextHouseIndex = 0;
        		}
        		
        		planetListInScreen = this.housesInScreen[nextHouseIndex].getPlanetInHouseWithPos();
        		this.housesInScreen[nextHouseIndex].setCuspIsChanged(true);
        	}
        }

        // 计算可以由宫头延伸到自身所属的各个行星角度
        for (int k = 0; k < HOUSE_SECTOR_NUM; k++) {
            // Runs last, after the cusp moves above, so each house works from its final screen
            // angle.
            this.housesInScreen[k].computePlanetPositionInScreen();
        }
    }

    // 将参与计算的三组体系换算到统一的单位，各个部分都是从宫头推进到角度
    // 宫头的角度之间的差值作为基本定位角度，
    // 归化到绘图程序角度。
    // 算法：依据planet与houseCusp角度比率
    public double convertDegreeForScreen(PlanetInfo planetInChart) {
        int houseNumber = planetInChart.getPositionInHouse();
        double houseDiff;
        if (houseNumber == 12) {// 如果是12宫，那么下一宫是1宫
            houseDiff = this.housesInChart[0].getSweHouseCusp() - this.housesInChart[11].getSweHouseCusp();
        } else {// 其他宫位，直接用下一宫和当前宫的宫头差，宫号等于数组索引加1
            // The cusp of house n is at index n - 1, so index houseNumber is the next house's
            // cusp.
            houseDiff = this.housesInChart[houseNumber].getSweHouseCusp() - this.housesInChart[houseNumber - 1].getSweHouseCusp();
        }
        // 跨越0度时补360
        if (houseDiff < 0.0)
            houseDiff += 360.0;

        // Adding 360 keeps the offset positive when the planet is past 0° and its cusp is before
        // it.
        double planetDiffWithHouse = planetInChart.getSwePositions()[0] - this.housesInChart[houseNumber - 1].getSweHouseCusp();
        if (planetDiffWithHouse < 0.0)
            planetDiffWithHouse += 360.0;

        // Two equal cusps give a span of zero, and dividing by that gives no finite result.
        return (houseNumber - 1) * 30 + (30.0 / houseDiff) * planetDiffWithHouse;// 一宫是0度
    }

    public ChartInfo getChart() {
        return chart;
    }

    public void setChart(ChartInfo chart) {
        this.chart = chart;
    }

    public HouseInChart[] getHousesInChart() {
        return housesInChart;
    }

    public void setHousesInChart(HouseInChart[] housesInChart) {
        this.housesInChart = housesInChart;
    }

    public PlanetInfo[] getPlanetsInChart() {
        return planetsInChart;
    }

    /**
     * The table is not cleared, so names from an earlier call stay, and a repeated name keeps the
     * last planet given.
     */
    public void setPlanetsInChart(PlanetInfo[] planetsInChart) {
        this.planetsInChart = planetsInChart;
        for (int i = 0; i < this.planetsInChart.length; i++) {
            this.planetHashtable.put(this.planetsInChart[i].getPlanetName(), this.planetsInChart[i]);
        }
    }

    /**
     * Loads each sign and planet glyph, keyed by the names the chart data uses, and the retrograde
     * mark. Hashtable does not accept null values, so a resource that decodes to null makes put
     * throw.
     */
    public void initBitmaps() {
        // 从资源文件加载图片
        signBitmapList.put("Aries", BitmapFactory.decodeResource(getResources(), R.raw.sign_aries));
        signBitmapList.put("Taurus", BitmapFactory.decodeResource(getResources(), R.raw.sign_taurus));
        signBitmapList.put("Gemini", BitmapFactory.decodeResource(getResources(), R.raw.sign_gemini));
        signBitmapList.put("Cancer", BitmapFactory.decodeResource(getResources(), R.raw.sign_cancer));
        signBitmapList.put("Leo", BitmapFactory.decodeResource(getResources(), R.raw.sign_leo));
        signBitmapList.put("Virgo", BitmapFactory.decodeResource(getResources(), R.raw.sign_virgo));
        signBitmapList.put("Libra", BitmapFactory.decodeResource(getResources(), R.raw.sign_libra));
        signBitmapList.put("Scorpio", BitmapFactory.decodeResource(getResources(), R.raw.sign_scorpio));
        signBitmapList.put("Sagittarius", BitmapFactory.decodeResource(getResources(), R.raw.sign_sagittarius));
        signBitmapList.put("Capricorn", BitmapFactory.decodeResource(getResources(), R.raw.sign_capricorn));
        signBitmapList.put("Aquarius", BitmapFactory.decodeResource(getResources(), R.raw.sign_aquarius));
        signBitmapList.put("Pisces", BitmapFactory.decodeResource(getResources(), R.raw.sign_pisces));

        planetBitmapList.put("Sun", BitmapFactory.decodeResource(getResources(), R.raw.planet_sun));
        planetBitmapList.put("Moon", BitmapFactory.decodeResource(getResources(), R.raw.planet_moon));
        planetBitmapList.put("Mercury", BitmapFactory.decodeResource(getResources(), R.raw.planet_mercury));
        planetBitmapList.put("Venus", BitmapFactory.decodeResource(getResources(), R.raw.planet_venus));
        planetBitmapList.put("Mars", BitmapFactory.decodeResource(getResources(), R.raw.planet_mars));
        planetBitmapList.put("Jupiter", BitmapFactory.decodeResource(getResources(), R.raw.planet_jupiter));
        planetBitmapList.put("Saturn", BitmapFactory.decodeResource(getResources(), R.raw.planet_saturn));
        planetBitmapList.put("Uranus", BitmapFactory.decodeResource(getResources(), R.raw.planet_uranus));
        planetBitmapList.put("Neptune", BitmapFactory.decodeResource(getResources(), R.raw.planet_neptune));
        planetBitmapList.put("Pluto", BitmapFactory.decodeResource(getResources(), R.raw.planet_pluto));
        planetBitmapList.put("MoonNorthMeanNode", BitmapFactory.decodeResource(getResources(), R.raw.planet_moon_north_mean_node));
        planetBitmapList.put("MoonNorthTrueNode", BitmapFactory.decodeResource(getResources(), R.raw.planet_moon_north_true_node));
        planetBitmapList.put("MoonSouthMeanNode", BitmapFactory.decodeResource(getResources(), R.raw.planet_moon_south_mean_node));
        planetBitmapList.put("MoonSouthTrueNode", BitmapFactory.decodeResource(getResources(), R.raw.planet_moon_south_true_node));
        planetBitmapList.put("PartOfFortune", BitmapFactory.decodeResource(getResources(), R.raw.part_of_fortune));

        retrogradeBitmap = BitmapFactory.decodeResource(getResources(), R.raw.retrograde);

    }
    
    /**
     * Draws the person's details as left-aligned lines from the top-left, and the selected moon
     * node and house system right-aligned at the top-right.
     */
    public void drawingUserInfo() {
    	UserInfo userInfo = this.chart.getUser ();
    	
    	String longitude;
    	// Example: degree 116, minute 23 and a getWest value of 0 give "116E23"; latitude is built
    	// the same way, for example "39N54".
    	if (userInfo.getWest() > 0) {
    	    longitude = String.valueOf(userInfo.getLongitudeDeree()) + "W" + String.valueOf(userInfo.getLongitudeMinute());
    	} else {
    	    longitude = String.valueOf(userInfo.getLongitudeDeree()) + "E" + String.valueOf(userInfo.getLongitudeMinute());
    	} 
    	
        String latitude;
        if (userInfo.getNorth() > 0) {
            latitude = String.valueOf(userInfo.getLatitudeDegree()) + "N" + String.valueOf(userInfo.getLatitudeMinute());
        } else {
            latitude = String.valueOf(userInfo.getLatitudeDegree()) + "S" + String.valueOf(userInfo.getLatitudeMinute());
        }
    	
        // Lines are 15 px apart at scale 1; the first baseline is at 4 plus one step.
        int addHeight = (int)(15.0 * scale);
    	int initHeight = 4;
    	
    	int initX = 10;
    	
    	int fontSize = (int)(10.0 * scale);
    	paint.setColor(signDegreeColor);
        paint.setTextSize(fontSize);
    	
    	initHeight += addHeight;
    	canvas.drawText(userInfo.getLastName (), initX, initHeight, paint);
    	initHeight += addHeight;
    	canvas.drawText(userInfo.getGender (), initX, initHeight, paint); 
    	initHeight += addHeight;
    	canvas.drawText(userInfo.getDate (), initX, initHeight, paint); 
    	initHeight += addHeight;
    	
    	Resources resources = getResources();
        Configuration config = resources.getConfiguration();    	
        String splitSymbol;
        // The parts of the place are run together with no separator in the simplified Chinese
        // locale, and joined with commas otherwise.
        if (config.locale.equals(Locale.SIMPLIFIED_CHINESE)) {
        	splitSymbol = "";
        } else {
        	splitSymbol = ",";
        }
        
    	// The most detailed non-blank part wins: county gives country, city and county; otherwise
    	// city gives country and city; otherwise country and province are shown.
    	if (userInfo.getCounty () != null && !userInfo.getCounty().trim ().equals("")) {
    	    canvas.drawText(userInfo.getCountry () + splitSymbol + userInfo.getCity () + splitSymbol + userInfo.getCounty (), 
    		initX, initHeight, paint);
    	} else if (userInfo.getCity () != null && !userInfo.getCity().trim ().equals("")) {    		
    		canvas.drawText(userInfo.getCountry () + splitSymbol + userInfo.getCity (), initX, initHeight, paint); 
    	} else {    		
    		canvas.drawText(userInfo.getCountry () + splitSymbol + userInfo.getProvince (), initX, initHeight, paint); 
    	}
    	    	
    	initHeight += addHeight;
    	canvas.drawText(longitude + ", " + latitude, initX, initHeight, paint); 
    	initHeight += addHeight;
    	canvas.drawText(userInfo.getTimezoneType (), initX, initHeight, paint); 
    	
    	// From here on the x coordinate is the right end of each text line.
    	paint.setTextAlign(Paint.Align.RIGHT);
    	
    	StringBuffer moonNode = new StringBuffer ();
    	// The mean node label is preferred; if neither node is selected, an empty line is drawn.
    	if (PlanetsPropertiesTool.confirmPlanetIsSelected("MoonNorthMeanNode")) {
    		moonNode.append(getContext ().getString(R.string.moonMeanNode));
    	} else if (PlanetsPropertiesTool.confirmPlanetIsSelected("MoonNorthTrueNode")) {
    		moonNode.append(getContext ().getString(R.string.moonTrueNode));
    	}
    	
    	String houseName = HousesPropertiesTool.getSelectedHouseSystem ();
    	
    	// maxLength counts characters, not pixels, so the right edge is moved in by that many
    	// pixels plus PAD: width 600 with a 12-character name gives x = 578.
    	int maxLength = Math.max (moonNode.length(), houseName.length());    	
    	int settingX = screenWidth - maxLength - PAD;
    	
    	int addSettingHeight = (int)(15.0 * scale);
    	int initSettingHeight = 4;
    	
		initSettingHeight += addSettingHeight;
		canvas.drawText(moonNode.toString(), settingX, initSettingHeight, paint);  
		initSettingHeight += addSettingHeight;
		canvas.drawText(houseName, settingX, initSettingHeight, paint);  
    }
}
