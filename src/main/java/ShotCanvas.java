/*
 * Runs one launch-for-distance round on a full-screen canvas. A servant walks a spring into place,
 * the player locks a swinging angle and then a swinging power, and the figure at ballX/ballY is
 * flung leftward along a looping course of twelve scenery stages. tick advances the single phase
 * that the boolean and counter fields select, moves the figure in 1/400-pixel fixed point using
 * speeds from computeTrajectory, and calls checkStageTrigger, checkHit and updateStage. paint
 * draws that shared state and also updates the odometer bookkeeping. keyPressed locks the aim and
 * fires, or hands the display back to the menu canvas. Background images are loaded and dropped
 * per stage, and all images are released before the menu takes over.
 */
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * World x runs leftward: ballX falls as the figure travels, and scrollX grows by the same amount.
 * Every world x is drawn at x + scrollX, so during flight the figure keeps one screen column while
 * the scenery slides past. Most fields are shared by tick, paint, keyPressed and the collision
 * methods, so a change to one field's meaning has to be checked in all of them.
 */
public final class ShotCanvas extends FullCanvas {
    Around40 midlet;
    Random random;
    /**
     * Camera offset added to every world x when drawing. It grows as the figure moves left, and
     * updateStage compares it with the stage boundaries to decide which scenes are current.
     */
    int scrollX;
    /**
     * World position of the figure's top-left corner. checkHit treats the figure as a 22 by 22 box
     * from here, and ballY equal to 90 means it is on the ground.
     */
    int ballX;
    int ballY;
    /**
     * Anchor for the spring and servant sprites. Each new shot sets it to ballX + 20 and ballY -
     * 2, and paint draws those sprites at fixed offsets to the left of it.
     */
    int masterX;
    int masterY;
    /**
     * Ticks of the walk-in animation, from 0 up to 28. paint changes the pose every two ticks, and
     * tick switches to aiming when the count reaches 28.
     */
    int servantFrame;
    /**
     * Launch strength. While aiming it swings between 0 and 50 in steps of 2. Each ground bounce
     * lowers it by 8 and each obstacle hit by about a tenth. computeTrajectory uses it to scale
     * both speeds and to pick the phase lengths.
     */
    int power;
    /**
     * Launch elevation in degrees, swinging from 0 to 90 in steps of 5. paint fills a fan of this
     * many degrees, and computeTrajectory uses it to split speed between the horizontal and
     * vertical parts.
     */
    int angle;
    /**
     * 0 raises power, 1 lowers it and 2 holds it. It stays at 2 until the angle is locked, so the
     * power bar only moves during the second aiming step.
     */
    int powerDirection;
    /**
     * Same coding as powerDirection, applied to angle: 0 sweeps up, 1 sweeps down, and 2 means the
     * angle is locked for this shot.
     */
    int angleDirection;
    /**
     * Remaining launches out of 5, lowered when a shot is fired. When a shot ends while it is 0,
     * the countdown to the menu starts instead of a new walk-in.
     */
    int shotsLeft;
    /**
     * Ticks since the current trajectory segment began. It is compared with riseTicks and
     * fallTicks to choose climbing, level or falling motion. Every bounce and obstacle hit sets it
     * back to 0.
     */
    int flightTicks;
    /**
     * Per-tick increments of travelX and travelY, in 1/400 pixel, set by computeTrajectory. A
     * negative hSpeed makes travelX shrink, which moves the figure back to the right.
     */
    int hSpeed;
    int vSpeed;
    /**
     * 0 sends the figure left, the direction of travel, and 1 sends it right. computeTrajectory
     * only scales the speeds for these two values.
     */
    int bounceDirection;
    /**
     * Phase limits from computeTrajectory. The figure climbs until flightTicks reaches riseTicks,
     * flies level until fallTicks, and then descends to the ground.
     */
    int riseTicks;
    int fallTicks;
    /**
     * Ticks since the shot was fired. It drives the launch poses in paint and the launch positions
     * in tick, and flight physics only start once it reaches 17. It keeps counting through the
     * whole flight.
     */
    int hitFrame;
    boolean paused;
    boolean countdown;
    boolean aiming;
    boolean shotFired;
    boolean ballFlying;
    /**
     * Ticks of the balloon ride, from 0 to 130. It is separate from flightTicks, which times the
     * spring trajectory segments.
     */
    int flightTick;
    /**
     * 0 in normal play; 1 while the figure is hidden for 9 ticks after landing on harbor water. It
     * is set to 2 briefly while the restart spot is applied. While it is 1, paint hides the figure
     * and spring, and tick runs only the transition timer.
     */
    int transitionState;
    /**
     * Selects which of four fixed restart spots, 0 to 3, the harbor transition moves the figure
     * to. Each spot is the bank just short of one stretch of water.
     */
    int pendingStage;
    int transitionTicks;
    /**
     * Odometer value, set to (80 - ballX) / 6 after every move, so it counts one unit per 6 pixels
     * travelled left of world x 80. At the end of the round the hidden last digit is appended to
     * it.
     */
    int distance;
    /**
     * distance as it was at the previous paint. Comparing the two decides which odometer places
     * changed and should be drawn as the spinning eddy for that frame.
     */
    int lastDistance;
    int countdownTicks;
    /**
     * Final odometer digit, which is not part of distance. It is re-rolled whenever the ones digit
     * changes and is appended to the score at the end. lastDigit holds the value already shown, so
     * a difference means a new roll that has not been displayed yet.
     */
    int randomDigit;
    int lastDigit;
    /**
     * World position of the balloon sprite. It is placed relative to the figure when the ride
     * starts and then moved in step with it.
     */
    int balloonX;
    int balloonY;
    /**
     * Origin of the current trajectory segment. The figure is placed at startX - travelX/400 and
     * startY - travelY/400.
     */
    int startX;
    int startY;
    /**
     * Displacement along the current segment, in 1/400 pixel units. 400 units make one pixel, so
     * an hSpeed of 4000 moves the figure 10 pixels per tick.
     */
    int travelX;
    int travelY;
    /**
     * Which of 12 scenery stages is current, running from the first Japan scene (0) to the Japan
     * scene at the end of the lap (11). It selects the scenes paint draws, the obstacles
     * checkStageTrigger tests, and the backgrounds that are kept loaded.
     */
    int stageIndex;
    /**
     * Shift added to every scene and obstacle x. updateStage lowers it by 3696 when the course
     * wraps forward, so the same layout reappears 3696 pixels further along, where the figure now
     * is.
     */
    int scrollOffset;
    /**
     * Index of the first of the 13 distance markers paint draws. It moves by 13 at each lap wrap,
     * so the drawn window follows the figure.
     */
    int scrollIndex;
    /**
     * Value of scrollX at the start of the current segment. scrollX is kept at baseScrollX +
     * travelX/400 so the camera tracks the figure exactly.
     */
    int baseScrollX;
    boolean pauseRequested;
    /**
     * Odometer digit sprites, indexed by digit value 0 to 9. distanceDigitImages plays the same
     * role for the course marker labels.
     */
    Image[] unitDigitImages;
    Image spring1Image;
    Image spring2Image;
    Image spring3Image;
    Image spring5Image;
    Image spring6Image;
    Image master1Image;
    Image master2Image;
    Image master3Image;
    Image master4Image;
    Image master5Image;
    Image master6Image;
    Image master7Image;
    Image servant1Image;
    Image servant2Image;
    Image servant3Image;
    Image servant4Image;
    Image servant5Image;
    Image houseImage;
    Image japanImage;
    Image japanTreeImage;
    Image waterImage;
    Image wall1Image;
    Image wall2Image;
    Image roadImage;
    Image chinaImage;
    Image indiaImage;
    Image russiaImage;
    Image boardImage;
    Image treeImage;
    Image italyImage;
    Image franceImage;
    Image usaImage;
    Image mexicoImage;
    Image brazilImage;
    Image angleImage;
    Image powerBgImage;
    Image powerTextImage;
    Image ballImage;
    Image panelImage;
    Image ballWhiteImage;
    Image eddyImage;
    Image[] distanceDigitImages;
    Image distanceBgImage;
    Image buoyImage;
    Image busImage;
    Image carImage;
    Image rockImage;
    Image shipImage;
    Image balloonImage;
    /**
     * Only allocates the two 10-slot digit arrays and the random source. Images are assigned by
     * loadImages and the game state by resetState, and paint reads both.
     */
    public ShotCanvas(Around40 midlet) {
        this.unitDigitImages = new Image[10];
        this.distanceDigitImages = new Image[10];
        this.random = new Random();
        this.midlet = midlet;
    }

    /**
     * Puts a new round in its starting state: figure on the ground at world (95, 90), five shots,
     * no scroll, first stage and every animation counter at 0. It leaves paused, countdownTicks,
     * transitionTicks and scrollIndex as they are, and it loads no images.
     */
    public final void resetState() {
        this.aiming = false;
        this.randomDigit = 0;
        this.lastDigit = 0;
        // 2 keeps power frozen until keyPressed locks the angle and switches it to 0.
        this.powerDirection = 2;
        this.countdown = false;
        this.ballFlying = false;
        this.shotFired = false;
        this.transitionState = 0;
        this.pendingStage = 0;
        this.flightTick = 0;
        this.ballX = 95;
        this.ballY = 90;
        this.shotsLeft = 5;
        this.scrollX = 0;
        // The spring and servant are drawn relative to this anchor, which sits 20 pixels right of
        // the figure and 2 pixels higher.
        this.masterX = this.ballX + 20;
        this.masterY = this.ballY - 2;
        this.servantFrame = 0;
        this.hitFrame = 0;
        this.riseTicks = 0;
        this.fallTicks = 0;
        this.scrollOffset = 0;
        this.distance = 0;
        this.balloonX = 0;
        this.angleDirection = 0;
        this.balloonY = 0;
        this.power = 0;
        this.angle = 0;
        this.travelX = 0;
        this.travelY = 0;
        this.startX = 95;
        this.startY = 90;
        this.flightTicks = 0;
        this.bounceDirection = 0;
        this.baseScrollX = 0;
        this.stageIndex = 0;
        this.lastDistance = 0;
    }

    /**
     * Loads the backgrounds of the current stage and of the scene drawn beside it, then the
     * sprites every stage uses. It reads stageIndex, so it has to run after that field is set. All
     * loads sit in one try block: the first failure skips every later load and is ignored, and any
     * field not reached keeps its previous value.
     */
    final void loadImages() {
        try {
            // Each case loads exactly what paint draws for that stage. Stage 1 needs the harbor's
            // water and walls plus China; stage 2 needs China and India, where India uses the
            // shared tree image.
            switch (this.stageIndex) {
                case 0:
                    this.japanImage = Image.createImage("/bg/japan.png");
                    this.japanTreeImage = Image.createImage("/bg/treeJapan.png");
                    this.waterImage = Image.createImage("/bg/water.png");
                    this.wall1Image = Image.createImage("/bg/wall1.png");
                    this.wall2Image = Image.createImage("/bg/wall2.png");
                    break;
                case 1:
                    this.waterImage = Image.createImage("/bg/water.png");
                    this.wall1Image = Image.createImage("/bg/wall1.png");
                    this.wall2Image = Image.createImage("/bg/wall2.png");
                    this.chinaImage = Image.createImage("/bg/china.png");
                    break;
                case 2:
                    this.chinaImage = Image.createImage("/bg/china.png");
                    this.indiaImage = Image.createImage("/bg/india.png");
                    this.treeImage = Image.createImage("/bg/tree2.png");
                    break;
                case 3:
                    this.indiaImage = Image.createImage("/bg/india.png");
                    this.russiaImage = Image.createImage("/bg/russia.png");
                    this.treeImage = Image.createImage("/bg/tree2.png");
                    break;
                case 4:
                    this.russiaImage = Image.createImage("/bg/russia.png");
                    this.waterImage = Image.createImage("/bg/water.png");
                    this.wall1Image = Image.createImage("/bg/wall1.png");
                    this.wall2Image = Image.createImage("/bg/wall2.png");
                    break;
                case 5:
                    this.waterImage = Image.createImage("/bg/water.png");
                    this.wall1Image = Image.createImage("/bg/wall1.png");
                    this.wall2Image = Image.createImage("/bg/wall2.png");
                    this.italyImage = Image.createImage("/bg/italy.png");
                    this.treeImage = Image.createImage("/bg/tree2.png");
                    break;
                case 6:
                    this.italyImage = Image.createImage("/bg/italy.png");
                    this.treeImage = Image.createImage("/bg/tree2.png");
                    this.franceImage = Image.createImage("/bg/france.png");
                    break;
                case 7:
                    this.franceImage = Image.createImage("/bg/france.png");
                    this.waterImage = Image.createImage("/bg/water.png");
                    this.wall1Image = Image.createImage("/bg/wall1.png");
                    this.wall2Image = Image.createImage("/bg/wall2.png");
                    this.usaImage = Image.createImage("/bg/usa.png");
                    break;
                case 8:
                    this.waterImage = Image.createImage("/bg/water.png");
                    this.wall1Image = Image.createImage("/bg/wall1.png");
                    this.wall2Image = Image.createImage("/bg/wall2.png");
                    this.usaImage = Image.createImage("/bg/usa.png");
                    this.mexicoImage = Image.createImage("/bg/mexico.png");
                    this.treeImage = Image.createImage("/bg/tree2.png");
                    break;
                case 9:
                    this.mexicoImage = Image.createImage("/bg/mexico.png");
                    this.treeImage = Image.createImage("/bg/tree2.png");
                    this.waterImage = Image.createImage("/bg/water.png");
                    this.wall1Image = Image.createImage("/bg/wall1.png");
                    this.wall2Image = Image.createImage("/bg/wall2.png");
                    break;
                case 10:
                    this.waterImage = Image.createImage("/bg/water.png");
                    this.wall1Image = Image.createImage("/bg/wall1.png");
                    this.wall2Image = Image.createImage("/bg/wall2.png");
                    this.brazilImage = Image.createImage("/bg/brazil.png");
                    break;
                case 11:
                    this.brazilImage = Image.createImage("/bg/brazil.png");
                    this.japanImage = Image.createImage("/bg/japan.png");
                    this.japanTreeImage = Image.createImage("/bg/treeJapan.png");
            }

            // Shared sprites: the spring and servant poses, the figure's master poses, scenery
            // props and obstacles, the aiming gauge, the odometer and panel images, and the course
            // marker digits.
            this.spring1Image = Image.createImage("/spring1.png");
            this.spring2Image = Image.createImage("/spring2.png");
            this.spring3Image = Image.createImage("/spring3.png");
            this.spring5Image = Image.createImage("/spring5.png");
            this.spring6Image = Image.createImage("/spring6.png");
            this.master1Image = Image.createImage("/master1.png");
            this.master2Image = Image.createImage("/master2.png");
            this.master3Image = Image.createImage("/master3.png");
            this.master4Image = Image.createImage("/master4.png");
            this.master5Image = Image.createImage("/master5.png");
            this.master6Image = Image.createImage("/master6.png");
            this.master7Image = Image.createImage("/master7.png");
            this.servant1Image = Image.createImage("/servant1.png");
            this.servant2Image = Image.createImage("/servant2.png");
            this.servant3Image = Image.createImage("/servant3.png");
            this.servant4Image = Image.createImage("/servant4.png");
            this.servant5Image = Image.createImage("/servant5.png");
            this.houseImage = Image.createImage("/bg/house.png");
            this.roadImage = Image.createImage("/bg/road.png");
            this.boardImage = Image.createImage("/bg/board.png");
            this.angleImage = Image.createImage("/angle.png");
            this.powerBgImage = Image.createImage("/powerBg.png");
            this.powerTextImage = Image.createImage("/powerText.png");
            this.unitDigitImages[0] = Image.createImage("/unit/0.png");
            this.unitDigitImages[1] = Image.createImage("/unit/1.png");
            this.unitDigitImages[2] = Image.createImage("/unit/2.png");
            this.unitDigitImages[3] = Image.createImage("/unit/3.png");
            this.unitDigitImages[4] = Image.createImage("/unit/4.png");
            this.unitDigitImages[5] = Image.createImage("/unit/5.png");
            this.unitDigitImages[6] = Image.createImage("/unit/6.png");
            this.unitDigitImages[7] = Image.createImage("/unit/7.png");
            this.unitDigitImages[8] = Image.createImage("/unit/8.png");
            this.unitDigitImages[9] = Image.createImage("/unit/9.png");
            this.ballImage = Image.createImage("/unit/ball.png");
            this.panelImage = Image.createImage("/unit/panel.png");
            this.ballWhiteImage = Image.createImage("/unit/ballW.png");
            this.eddyImage = Image.createImage("/unit/eddy.png");
            this.distanceDigitImages[0] = Image.createImage("/distance/0.png");
            this.distanceDigitImages[1] = Image.createImage("/distance/1.png");
            this.distanceDigitImages[2] = Image.createImage("/distance/2.png");
            this.distanceDigitImages[3] = Image.createImage("/distance/3.png");
            this.distanceDigitImages[4] = Image.createImage("/distance/4.png");
            this.distanceDigitImages[5] = Image.createImage("/distance/5.png");
            this.distanceDigitImages[6] = Image.createImage("/distance/6.png");
            this.distanceDigitImages[7] = Image.createImage("/distance/7.png");
            this.distanceDigitImages[8] = Image.createImage("/distance/8.png");
            this.distanceDigitImages[9] = Image.createImage("/distance/9.png");
            this.distanceBgImage = Image.createImage("/distance/bg.png");
            this.buoyImage = Image.createImage("/object/bouy.png");
            this.busImage = Image.createImage("/object/bus.png");
            this.carImage = Image.createImage("/object/carR.png");
            this.rockImage = Image.createImage("/object/rock.png");
            this.shipImage = Image.createImage("/object/ship.png");
            this.balloonImage = Image.createImage("/object/balloon.png");
        } catch (Exception e) {
        }

    }

    /**
     * Drops every image reference so the memory can be reclaimed before the menu canvas loads its
     * own images. loadImages must run again before this canvas is painted.
     */
    private void releaseImages() {
        try {
            this.spring1Image = null;
            this.spring2Image = null;
            this.spring3Image = null;
            this.spring5Image = null;
            this.spring6Image = null;
            this.master1Image = null;
            this.master2Image = null;
            this.master3Image = null;
            this.master4Image = null;
            this.master5Image = null;
            this.master6Image = null;
            this.master7Image = null;
            this.servant1Image = null;
            this.servant2Image = null;
            this.servant3Image = null;
            this.servant4Image = null;
            this.servant5Image = null;
            this.houseImage = null;
            this.japanImage = null;
            this.japanTreeImage = null;
            this.waterImage = null;
            this.wall1Image = null;
            this.wall2Image = null;
            this.roadImage = null;
            this.chinaImage = null;
            this.indiaImage = null;
            this.russiaImage = null;
            this.boardImage = null;
            this.treeImage = null;
            this.italyImage = null;
            this.franceImage = null;
            this.usaImage = null;
            this.mexicoImage = null;
            this.brazilImage = null;
            this.angleImage = null;
            this.powerBgImage = null;
            this.powerTextImage = null;
            this.unitDigitImages[0] = null;
            this.unitDigitImages[1] = null;
            this.unitDigitImages[2] = null;
            this.unitDigitImages[3] = null;
            this.unitDigitImages[4] = null;
            this.unitDigitImages[5] = null;
            this.unitDigitImages[6] = null;
            this.unitDigitImages[7] = null;
            this.unitDigitImages[8] = null;
            this.unitDigitImages[9] = null;
            this.ballImage = null;
            this.panelImage = null;
            this.ballWhiteImage = null;
            this.eddyImage = null;
            this.distanceDigitImages[0] = null;
            this.distanceDigitImages[1] = null;
            this.distanceDigitImages[2] = null;
            this.distanceDigitImages[3] = null;
            this.distanceDigitImages[4] = null;
            this.distanceDigitImages[5] = null;
            this.distanceDigitImages[6] = null;
            this.distanceDigitImages[7] = null;
            this.distanceDigitImages[8] = null;
            this.distanceDigitImages[9] = null;
            this.distanceBgImage = null;
            this.buoyImage = null;
            this.busImage = null;
            this.carImage = null;
            this.rockImage = null;
            this.shipImage = null;
            this.balloonImage = null;
        } catch (Exception e) {
        }

    }

    /**
     * Draws one frame from the shared state, in layers: sky, the two scenes of the current stage,
     * servant and spring, aiming gauge, balloon, the figure's poses, distance markers, and the top
     * panel with shots and odometer. While paused it only draws a grey pause box over what is
     * already shown. It also writes randomDigit, lastDigit and lastDistance, so the odometer
     * effect depends on one paint per tick.
     */
    public final void paint(Graphics graphics) {
        DirectUtils.getDirectGraphics(graphics);
        if (this.paused) {
            graphics.setColor(158, 158, 158);
            graphics.fillRect(5, 88, 166, 20);
            TextDrawer.drawText(graphics, "pause", 88, 94, Graphics.TOP | Graphics.LEFT, 0, TextDrawer.messageStyle);
        } else {
            // Sky fill over the full 176 by 178 area, before any scenery is drawn on top.
            graphics.setColor(149, 185, 255);
            graphics.fillRect(0, 0, 176, 178);
            // Each stage draws its own scene plus the next one along the course. Country scenes
            // are 352 wide, and 176-wide harbor strips sit between some of them. For example,
            // stage 0 draws Japan at -224 and the harbor at -400, and stage 1 draws that harbor
            // and China at -752.
            switch (this.stageIndex) {
                case 0:
                    this.drawJapanScene(graphics, -224 + this.scrollOffset);
                    graphics.setColor(56, 157, 29);
                    // 50-wide ground patches on either side of the harbor: grass at -274 meets the
                    // Japan scene, and grey at -400 meets China's road.
                    graphics.fillRect(-274 + this.scrollX + this.scrollOffset, 108, 50, 20);
                    graphics.setColor(115, 115, 115);
                    graphics.fillRect(-400 + this.scrollX + this.scrollOffset, 108, 50, 20);
                    this.drawHarbor(graphics, -400 + this.scrollOffset);
                    break;
                case 1:
                    graphics.setColor(56, 157, 29);
                    graphics.fillRect(-274 + this.scrollX + this.scrollOffset, 108, 50, 20);
                    graphics.setColor(115, 115, 115);
                    graphics.fillRect(-400 + this.scrollX + this.scrollOffset, 108, 50, 20);
                    this.drawHarbor(graphics, -400 + this.scrollOffset);
                    this.drawChinaScene(graphics, -752 + this.scrollOffset);
                    break;
                case 2:
                    this.drawChinaScene(graphics, -752 + this.scrollOffset);
                    this.drawIndiaScene(graphics, -1104 + this.scrollOffset);
                    break;
                case 3:
                    this.drawIndiaScene(graphics, -1104 + this.scrollOffset);
                    this.drawRussiaScene(graphics, -1456 + this.scrollOffset);
                    break;
                case 4:
                    this.drawRussiaScene(graphics, -1456 + this.scrollOffset);
                    graphics.setColor(115, 115, 115);
                    graphics.fillRect(-1506 + this.scrollX + this.scrollOffset, 108, 50, 20);
                    graphics.setColor(115, 115, 115);
                    graphics.fillRect(-1632 + this.scrollX + this.scrollOffset, 108, 50, 20);
                    this.drawHarbor(graphics, -1632 + this.scrollOffset);
                    break;
                case 5:
                    graphics.setColor(56, 157, 29);
                    graphics.fillRect(-1506 + this.scrollX + this.scrollOffset, 108, 50, 20);
                    graphics.setColor(115, 115, 115);
                    graphics.fillRect(-1632 + this.scrollX + this.scrollOffset, 108, 50, 20);
                    this.drawHarbor(graphics, -1632 + this.scrollOffset);
                    this.drawItalyScene(graphics, -1984 + this.scrollOffset);
                    break;
                case 6:
                    this.drawItalyScene(graphics, -1984 + this.scrollOffset);
                    this.drawFranceScene(graphics, -2336 + this.scrollOffset);
                    break;
                case 7:
                    this.drawFranceScene(graphics, -2336 + this.scrollOffset);
                    this.drawUsaScene(graphics, -2688 + this.scrollOffset);
                    break;
                case 8:
                    this.drawUsaScene(graphics, -2688 + this.scrollOffset);
                    this.drawMexicoScene(graphics, -3040 + this.scrollOffset);
                    break;
                case 9:
                    this.drawMexicoScene(graphics, -3040 + this.scrollOffset);
                    graphics.setColor(115, 115, 115);
                    graphics.fillRect(-3090 + this.scrollX + this.scrollOffset, 108, 50, 20);
                    graphics.setColor(56, 157, 29);
                    graphics.fillRect(-3216 + this.scrollX + this.scrollOffset, 108, 50, 20);
                    this.drawHarbor(graphics, -3216 + this.scrollOffset);
                    break;
                case 10:
                    graphics.setColor(115, 115, 115);
                    graphics.fillRect(-3090 + this.scrollX + this.scrollOffset, 108, 50, 20);
                    graphics.setColor(56, 157, 29);
                    graphics.fillRect(-3216 + this.scrollX + this.scrollOffset, 108, 50, 20);
                    this.drawHarbor(graphics, -3216 + this.scrollOffset);
                    this.drawBrazilScene(graphics, -3568 + this.scrollOffset);
                    break;
                case 11:
                    this.drawBrazilScene(graphics, -3568 + this.scrollOffset);
                    this.drawJapanScene(graphics, -3920 + this.scrollOffset);
            }

            // servant walks the spring into place before aiming starts
            if (!this.aiming && this.transitionState != 1) {
                // Each two-tick step moves the spring and servant 5 pixels further left of
                // masterX, with the spring going from -8 at frames 0 and 1 to -63 at frames 22 and
                // 23. Frames 24 to 27 show the servant putting the spring down at its launch spot,
                // 55 left of the anchor.
                if (this.servantFrame < 2) {
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 8, this.masterY + 9, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.servant1Image, this.masterX + this.scrollX - 1, this.masterY, Graphics.TOP | Graphics.LEFT);
                } else if (this.servantFrame >= 2 && this.servantFrame < 4) {
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 13, this.masterY + 9, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.servant2Image, this.masterX + this.scrollX - 6, this.masterY, Graphics.TOP | Graphics.LEFT);
                } else if (this.servantFrame >= 4 && this.servantFrame < 6) {
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 18, this.masterY + 9, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.servant1Image, this.masterX + this.scrollX - 11, this.masterY, Graphics.TOP | Graphics.LEFT);
                } else if (this.servantFrame >= 6 && this.servantFrame < 8) {
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 23, this.masterY + 9, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.servant2Image, this.masterX + this.scrollX - 16, this.masterY, Graphics.TOP | Graphics.LEFT);
                } else if (this.servantFrame >= 8 && this.servantFrame < 10) {
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 28, this.masterY + 9, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.servant1Image, this.masterX + this.scrollX - 21, this.masterY, Graphics.TOP | Graphics.LEFT);
                } else if (this.servantFrame >= 10 && this.servantFrame < 12) {
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 33, this.masterY + 9, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.servant2Image, this.masterX + this.scrollX - 26, this.masterY, Graphics.TOP | Graphics.LEFT);
                } else if (this.servantFrame >= 12 && this.servantFrame < 14) {
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 38, this.masterY + 9, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.servant1Image, this.masterX + this.scrollX - 31, this.masterY, Graphics.TOP | Graphics.LEFT);
                } else if (this.servantFrame >= 14 && this.servantFrame < 16) {
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 43, this.masterY + 9, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.servant2Image, this.masterX + this.scrollX - 36, this.masterY, Graphics.TOP | Graphics.LEFT);
                } else if (this.servantFrame >= 16 && this.servantFrame < 18) {
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 48, this.masterY + 9, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.servant1Image, this.masterX + this.scrollX - 41, this.masterY, Graphics.TOP | Graphics.LEFT);
                } else if (this.servantFrame >= 18 && this.servantFrame < 20) {
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 53, this.masterY + 9, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.servant2Image, this.masterX + this.scrollX - 46, this.masterY, Graphics.TOP | Graphics.LEFT);
                } else if (this.servantFrame >= 20 && this.servantFrame < 22) {
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 58, this.masterY + 9, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.servant1Image, this.masterX + this.scrollX - 51, this.masterY, Graphics.TOP | Graphics.LEFT);
                } else if (this.servantFrame >= 22 && this.servantFrame < 24) {
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 63, this.masterY + 9, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.servant2Image, this.masterX + this.scrollX - 56, this.masterY, Graphics.TOP | Graphics.LEFT);
                } else if (this.servantFrame >= 24 && this.servantFrame < 26) {
                    graphics.drawImage(this.servant3Image, this.masterX + this.scrollX - 56, this.masterY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 55, this.masterY + 9, Graphics.TOP | Graphics.LEFT);
                } else if (this.servantFrame >= 26 && this.servantFrame < 28) {
                    graphics.drawImage(this.servant4Image, this.masterX + this.scrollX - 56, this.masterY + 8, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 55, this.masterY + 17, Graphics.TOP | Graphics.LEFT);
                }
            }

            // Aiming gauge, shown while the angle or power is still swinging: the power bar, the
            // angle fan, and the servant holding the spring at its final spot.
            if (this.aiming && !this.shotFired) {
                graphics.drawImage(this.powerBgImage, this.ballX + 20 + this.scrollX, 66, Graphics.TOP | Graphics.LEFT);
                graphics.setColor(255, 61, 62);
                // The bar grows upward from y 120, with its top at 117 - power and height 3 +
                // power. Power 50 therefore gives a 53-pixel bar starting at y 67.
                graphics.fillRect(this.ballX + 21 + this.scrollX, 117 - this.power, 10, 3 + this.power);
                graphics.drawImage(this.powerTextImage, this.ballX + 22 + this.scrollX, 71, Graphics.TOP | Graphics.LEFT);
                if (this.angle != 0) {
                    // The arc starts at 180 degrees, pointing left, and a negative sweep turns
                    // clockwise. The fan therefore opens from horizontal up toward vertical by
                    // angle degrees. At angle 0 there is nothing to fill, so the call is skipped.
                    graphics.fillArc(this.ballX - 73 + this.scrollX, 71, 86, 86, 180, -this.angle);
                }

                graphics.drawImage(this.angleImage, this.ballX - 73 + this.scrollX, 71, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(this.servant5Image, this.masterX + this.scrollX - 55, this.masterY, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 55, this.masterY + 20, Graphics.TOP | Graphics.LEFT);
            }

            // The balloon is drawn while the ride is active. Every pose branch below requires
            // !ballFlying, so the figure itself is not drawn during the ride.
            if (this.ballFlying) {
                graphics.drawImage(this.balloonImage, this.balloonX + this.scrollX, this.balloonY, Graphics.TOP | Graphics.LEFT);
            }

            // Launch sequence keyed to hitFrame in 3-tick steps. The figure crouches (master1,
            // master2), rises by power/2 (master3), then the spring releases through spring3,
            // spring2, spring5 and spring6 while the figure changes to its flying poses. tick
            // moves ballX and ballY at frames 3, 6, 9, 12 and 15, so poses and positions change
            // together.
            if (this.shotFired && !this.ballFlying && this.transitionState != 1) {
                if (this.hitFrame < 3) {
                    graphics.drawImage(this.master1Image, this.ballX + this.scrollX, this.ballY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.servant5Image, this.masterX + this.scrollX - 55, this.masterY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 55, this.masterY + 20, Graphics.TOP | Graphics.LEFT);
                } else if (this.hitFrame >= 3 && this.hitFrame < 6) {
                    graphics.drawImage(this.master2Image, this.ballX + this.scrollX, this.ballY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.servant5Image, this.masterX + this.scrollX - 55, this.masterY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 55, this.masterY + 20, Graphics.TOP | Graphics.LEFT);
                } else if (this.hitFrame >= 6 && this.hitFrame < 9) {
                    // Lift grows with power: at power 40 this pose is drawn 20 pixels above ballY.
                    graphics.drawImage(this.master3Image, this.ballX + this.scrollX, this.ballY - this.power / 2, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.servant5Image, this.masterX + this.scrollX - 55, this.masterY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 55, this.masterY + 20, Graphics.TOP | Graphics.LEFT);
                } else if (this.hitFrame >= 9 && this.hitFrame < 12) {
                    graphics.drawImage(this.master3Image, this.ballX + this.scrollX, this.ballY - this.power / 2, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.servant5Image, this.masterX + this.scrollX - 55, this.masterY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 55, this.masterY + 20, Graphics.TOP | Graphics.LEFT);
                } else if (this.hitFrame >= 12 && this.hitFrame < 15) {
                    graphics.drawImage(this.servant5Image, this.masterX + this.scrollX - 55, this.masterY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 55, this.masterY + 20, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.master3Image, this.ballX + this.scrollX, this.ballY, Graphics.TOP | Graphics.LEFT);
                } else if (this.hitFrame >= 15 && this.hitFrame < 18) {
                    graphics.drawImage(this.servant5Image, this.masterX + this.scrollX - 55, this.masterY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.spring3Image, this.masterX + this.scrollX - 52, this.masterY + 10, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.master4Image, this.ballX + this.scrollX, this.ballY, Graphics.TOP | Graphics.LEFT);
                } else if (this.hitFrame >= 18 && this.hitFrame < 19) {
                    graphics.drawImage(this.servant5Image, this.masterX + this.scrollX - 55, this.masterY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.spring3Image, this.masterX + this.scrollX - 52, this.masterY + 10, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.master5Image, this.ballX + this.scrollX, this.ballY, Graphics.TOP | Graphics.LEFT);
                } else if (this.hitFrame >= 19 && this.hitFrame < 20) {
                    graphics.drawImage(this.servant5Image, this.masterX + this.scrollX - 55, this.masterY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.spring2Image, this.masterX + this.scrollX - 55, this.masterY + 23, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.master6Image, this.ballX + this.scrollX, this.ballY, Graphics.TOP | Graphics.LEFT);
                } else if (this.hitFrame >= 20 && this.hitFrame < 23) {
                    // From frame 20 the figure is drawn only by the master7 check further down, so
                    // these branches draw just the servant and the spring animation.
                    graphics.drawImage(this.servant5Image, this.masterX + this.scrollX - 55, this.masterY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.spring5Image, this.masterX + this.scrollX - 55, this.masterY + 19, Graphics.TOP | Graphics.LEFT);
                } else if (this.hitFrame >= 23 && this.hitFrame < 26) {
                    graphics.drawImage(this.servant5Image, this.masterX + this.scrollX - 55, this.masterY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.spring2Image, this.masterX + this.scrollX - 55, this.masterY + 23, Graphics.TOP | Graphics.LEFT);
                } else if (this.hitFrame >= 26 && this.hitFrame < 29) {
                    graphics.drawImage(this.servant5Image, this.masterX + this.scrollX - 55, this.masterY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.spring6Image, this.masterX + this.scrollX - 54, this.masterY + 19, Graphics.TOP | Graphics.LEFT);
                } else if (!this.ballFlying && this.transitionState != 1) {
                    graphics.drawImage(this.servant5Image, this.masterX + this.scrollX - 55, this.masterY, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.spring1Image, this.masterX + this.scrollX - 55, this.masterY + 20, Graphics.TOP | Graphics.LEFT);
                }

                // Flying pose from frame 18 until the shot ends, because hitFrame keeps counting
                // during flight. At frames 18 and 19 it is drawn over master5 and master6.
                if (this.hitFrame >= 18 && !this.ballFlying && this.transitionState != 1) {
                    graphics.drawImage(this.master7Image, this.ballX + this.scrollX, this.ballY, Graphics.TOP | Graphics.LEFT);
                }
            } else if (!this.ballFlying && this.transitionState != 1) {
                graphics.drawImage(this.master1Image, this.ballX + this.scrollX, this.ballY, Graphics.TOP | Graphics.LEFT);
            }

            // distance markers every 500 units along the course
            for (int marker = 0; marker < 13; ++marker) {
                // Marker n, where n = marker + scrollIndex, sits at world x 80 - 300n and is
                // labelled 500n. distance grows by 1 per 6 pixels, so 300 pixels are 50 units. The
                // odometer shows distance with one extra trailing digit, so 50 appears as 500,
                // matching the label.
                graphics.drawImage(this.distanceBgImage, 80 - (marker + this.scrollIndex) * 300 + this.scrollX, 112, Graphics.TOP | Graphics.LEFT);
                int markDistance = 500 * (marker + this.scrollIndex);
                // Label 0 is a single digit at 94. Label 500 uses three digits. Longer labels use
                // four or five digits 5 pixels apart, each shifted by the marker's offset.
                if (markDistance == 0) {
                    graphics.drawImage(this.distanceDigitImages[0], 94 + this.scrollX, 117, Graphics.TOP | Graphics.LEFT);
                } else if (markDistance == 500) {
                    graphics.drawImage(this.distanceDigitImages[5], 88 - marker * 300 + this.scrollX, 117, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.distanceDigitImages[0], 93 - marker * 300 + this.scrollX, 117, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.distanceDigitImages[0], 98 - marker * 300 + this.scrollX, 117, Graphics.TOP | Graphics.LEFT);
                } else if (markDistance >= 1000 && markDistance < 10000) {
                    String digits = String.valueOf(markDistance);
                    graphics.drawImage(this.distanceDigitImages[Integer.parseInt(digits.substring(0, 1))], 86 - (marker + this.scrollIndex) * 300 + this.scrollX, 117, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.distanceDigitImages[Integer.parseInt(digits.substring(1, 2))], 91 - (marker + this.scrollIndex) * 300 + this.scrollX, 117, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.distanceDigitImages[Integer.parseInt(digits.substring(2, 3))], 96 - (marker + this.scrollIndex) * 300 + this.scrollX, 117, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.distanceDigitImages[Integer.parseInt(digits.substring(3))], 101 - (marker + this.scrollIndex) * 300 + this.scrollX, 117, Graphics.TOP | Graphics.LEFT);
                } else {
                    String digits = String.valueOf(markDistance);
                    graphics.drawImage(this.distanceDigitImages[Integer.parseInt(digits.substring(0, 1))], 84 - (marker + this.scrollIndex) * 300 + this.scrollX, 117, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.distanceDigitImages[Integer.parseInt(digits.substring(1, 2))], 89 - (marker + this.scrollIndex) * 300 + this.scrollX, 117, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.distanceDigitImages[Integer.parseInt(digits.substring(2, 3))], 94 - (marker + this.scrollIndex) * 300 + this.scrollX, 117, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.distanceDigitImages[Integer.parseInt(digits.substring(3, 4))], 99 - (marker + this.scrollIndex) * 300 + this.scrollX, 117, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.distanceDigitImages[Integer.parseInt(digits.substring(3, 5))], 104 - (marker + this.scrollIndex) * 300 + this.scrollX, 117, Graphics.TOP | Graphics.LEFT);
                }
            }

            // The panel and its contents are drawn last so they sit over the scenery.
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 126, 128, 2);
            graphics.drawImage(this.panelImage, 0, 0, Graphics.TOP | Graphics.LEFT);

            // Five slots 10 pixels apart from x 79. Used shots fill the left slots in white and
            // remaining shots fill the right slots. With shotsLeft 3, slots 0 and 1 are white and
            // slots 2 to 4 are full.
            for (int shot = 5 - this.shotsLeft; shot < 5; ++shot) {
                graphics.drawImage(this.ballImage, 79 + shot * 10, 5, Graphics.TOP | Graphics.LEFT);
            }

            for (int shot = 0; shot < 5 - this.shotsLeft; ++shot) {
                graphics.drawImage(this.ballWhiteImage, 79 + shot * 10, 5, Graphics.TOP | Graphics.LEFT);
            }

            // Splits distance and lastDistance into decimal places, with -1 marking places above
            // the leading digit. A negative value or one of 10000 or more matches no branch and
            // leaves the initial values: all -1, except lastOnes, which starts at 0.
            int thousands = -1;
            int hundreds = -1;
            int tens = -1;
            int ones = -1;
            int lastHundreds = -1;
            int lastTens = -1;
            int lastThousands = -1;
            int lastOnes = 0;
            String digits;
            // For example, 347 gives hundreds 3, tens 4 and ones 7. thousands stays -1 and is
            // drawn as 0.
            if (this.distance >= 0 && this.distance < 10) {
                ones = this.distance;
            } else if (this.distance >= 10 && this.distance < 100) {
                tens = Integer.parseInt((digits = String.valueOf(this.distance)).substring(0, 1));
                ones = Integer.parseInt(digits.substring(1));
            } else if (this.distance >= 100 && this.distance < 1000) {
                hundreds = Integer.parseInt((digits = String.valueOf(this.distance)).substring(0, 1));
                tens = Integer.parseInt(digits.substring(1, 2));
                ones = Integer.parseInt(digits.substring(2));
            } else if (this.distance >= 1000 && this.distance < 10000) {
                thousands = Integer.parseInt((digits = String.valueOf(this.distance)).substring(0, 1));
                hundreds = Integer.parseInt(digits.substring(1, 2));
                tens = Integer.parseInt(digits.substring(2, 3));
                ones = Integer.parseInt(digits.substring(3));
            }

            if (this.lastDistance >= 0 && this.lastDistance < 10) {
                lastOnes = this.lastDistance;
            } else if (this.lastDistance >= 10 && this.lastDistance < 100) {
                lastTens = Integer.parseInt((digits = String.valueOf(this.lastDistance)).substring(0, 1));
                lastOnes = Integer.parseInt(digits.substring(1));
            } else if (this.lastDistance >= 100 && this.lastDistance < 1000) {
                lastHundreds = Integer.parseInt((digits = String.valueOf(this.lastDistance)).substring(0, 1));
                lastTens = Integer.parseInt(digits.substring(1, 2));
                lastOnes = Integer.parseInt(digits.substring(2));
            } else if (this.lastDistance >= 1000 && this.lastDistance < 10000) {
                lastThousands = Integer.parseInt((digits = String.valueOf(this.lastDistance)).substring(0, 1));
                lastHundreds = Integer.parseInt(digits.substring(1, 2));
                lastTens = Integer.parseInt(digits.substring(2, 3));
                lastOnes = Integer.parseInt(digits.substring(3));
            }

            // a digit that changed since the last frame is drawn as a spinning eddy
            if (thousands == -1) {
                // A place with no digit is drawn as 0, never as an eddy, so the leading zeros stay
                // still even as the number grows into a new place.
                graphics.drawImage(this.unitDigitImages[0], 14, 5, Graphics.TOP | Graphics.LEFT);
            } else if (thousands == lastThousands) {
                graphics.drawImage(this.unitDigitImages[thousands], 14, 5, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.drawImage(this.eddyImage, 12, 3, Graphics.TOP | Graphics.LEFT);
            }

            if (hundreds == -1) {
                graphics.drawImage(this.unitDigitImages[0], 24, 5, Graphics.TOP | Graphics.LEFT);
            } else if (hundreds == lastHundreds) {
                graphics.drawImage(this.unitDigitImages[hundreds], 24, 5, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.drawImage(this.eddyImage, 22, 3, Graphics.TOP | Graphics.LEFT);
            }

            if (tens == -1) {
                graphics.drawImage(this.unitDigitImages[0], 34, 5, Graphics.TOP | Graphics.LEFT);
            } else if (tens == lastTens) {
                graphics.drawImage(this.unitDigitImages[tens], 34, 5, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.drawImage(this.eddyImage, 32, 3, Graphics.TOP | Graphics.LEFT);
            }

            if (ones == -1) {
                graphics.drawImage(this.unitDigitImages[0], 44, 5, Graphics.TOP | Graphics.LEFT);
            } else if (ones == lastOnes) {
                graphics.drawImage(this.unitDigitImages[ones], 44, 5, Graphics.TOP | Graphics.LEFT);
            } else {
                // When the ones digit changes, the hidden last digit is re-rolled, unless an
                // earlier roll has not been shown yet. Math.abs of nextInt() % 10 lies in 0 to 9,
                // and if it matches the digit already shown, no eddy appears this frame.
                graphics.drawImage(this.eddyImage, 42, 3, Graphics.TOP | Graphics.LEFT);
                if (this.randomDigit == this.lastDigit) {
                    this.randomDigit = Math.abs(this.random.nextInt() % 10);
                }
            }

            // A new roll is shown as an eddy for one frame. Then lastDigit catches up, and the
            // digit itself is drawn from the next paint on.
            if (this.randomDigit != this.lastDigit) {
                graphics.drawImage(this.eddyImage, 52, 3, Graphics.TOP | Graphics.LEFT);
                this.lastDigit = this.randomDigit;
            } else {
                graphics.drawImage(this.unitDigitImages[this.randomDigit], 54, 5, Graphics.TOP | Graphics.LEFT);
            }

            // The leftmost place of the six-place odometer is drawn as 0 on every frame.
            graphics.drawImage(this.unitDigitImages[0], 4, 5, Graphics.TOP | Graphics.LEFT);
            // Stored after drawing so the next paint compares against this frame. A place
            // therefore spins only on frames where distance changed since the previous paint.
            this.lastDistance = this.distance;
        }
    }

    /**
     * Fills a 352-wide, 20-high strip at y 108 starting at world x offsetX. Type 0 is plain green;
     * any other type is grey with 5 road images 66 apart, starting 22 in.
     */
    private void drawGround(Graphics graphics, int offsetX, int groundType) {
        if (groundType == 0) {
            graphics.setColor(56, 157, 29);
            graphics.fillRect(offsetX + this.scrollX, 108, 352, 20);
        } else {
            graphics.setColor(115, 115, 115);
            graphics.fillRect(offsetX + this.scrollX, 108, 352, 20);

            for (int road = 0; road < 5; ++road) {
                graphics.drawImage(this.roadImage, 22 + road * 66 + offsetX + this.scrollX, 108, Graphics.TOP | Graphics.LEFT);
            }
        }

    }

    /**
     * Derives hSpeed, vSpeed, riseTicks and fallTicks from angle, power and bounceDirection. It
     * leaves travelX, travelY and flightTicks alone, so callers reset those as needed. Example:
     * angle 45, power 40, bounceDirection 0 gives hSpeed 4000 and vSpeed 3200, because height uses
     * power capped at 32. That is 10 pixels left and 8 up per tick, with riseTicks 20 and
     * fallTicks 44.
     */
    private void computeTrajectory() {
        // split the shot between horizontal and vertical speed by the angle
        if (this.angle > 45) {
            // Above 45 degrees the horizontal share shrinks by 2.2 per degree: angle 70 gives 100
            // - 11*25/5 = 45, and angle 90 gives 1. Below 45 the vertical share shrinks the same
            // way: angle 5 gives 12, and angle 0 gives 1.
            this.hSpeed = 100 - 11 * (this.angle - 45) / 5;
            this.vSpeed = 100;
        } else if (this.angle < 45) {
            this.hSpeed = 100;
            this.vSpeed = 100 - 11 * (45 - this.angle) / 5;
        } else {
            this.hSpeed = 100;
            this.vSpeed = 100;
        }

        int cappedPower;
        // Horizontal speed uses the full power, but vertical speed stops growing above power 32. A
        // bounceDirection other than 0 or 1 leaves both speeds as their unscaled shares.
        if (this.bounceDirection == 0) {
            this.hSpeed = this.hSpeed * this.power;
            cappedPower = this.power;
            if (cappedPower > 32) {
                cappedPower = 32;
            }

            this.vSpeed *= cappedPower;
        } else if (this.bounceDirection == 1) {
            this.hSpeed = -this.hSpeed * this.power;
            cappedPower = this.power;
            if (cappedPower > 32) {
                cappedPower = 32;
            }

            this.vSpeed *= cappedPower;
        }

        // Power above 45 climbs for 24 ticks and flies level until tick 52; power 6 to 15 uses 8
        // and 12. At power 5 or less both limits keep their previous values, and tick slides the
        // figure along the ground instead of using them.
        if (this.power > 45) {
            this.riseTicks = 24;
            this.fallTicks = 52;
        } else if (this.power > 35) {
            this.riseTicks = 20;
            this.fallTicks = 44;
        } else if (this.power > 25) {
            this.riseTicks = 16;
            this.fallTicks = 32;
        } else if (this.power > 15) {
            this.riseTicks = 12;
            this.fallTicks = 24;
        } else if (this.power > 5) {
            this.riseTicks = 8;
            this.fallTicks = 12;
        }

    }

    /**
     * Runs every flight tick, before the figure moves. It tests the obstacles of the scenes on
     * screen and, for stages next to water, whether the figure has come to rest on it. The
     * obstacle coordinates match where the scene methods draw the props: the Japan rock at 80 +
     * (-224) = -144 with y 110, and the first China car at 230 + (-752) = -522 with y 100.
     */
    private void checkStageTrigger() {
        switch (this.stageIndex) {
            case 0:
                this.checkHit(0, -144 + this.scrollOffset, 110);
                // A landing (ballY 90) over the first harbor's water, drawn from -380 to -270,
                // starts the 9-tick transition back to the Japan bank. Requiring transitionState 0
                // keeps it from re-triggering while a transition is already running.
                if (this.ballX > -366 + this.scrollOffset && this.ballX < -288 + this.scrollOffset && this.ballY == 90 && this.transitionState == 0) {
                    this.transitionState = 1;
                    this.pendingStage = 0;
                }
                break;
            case 1:
                if (this.ballX > -366 + this.scrollOffset && this.ballX < -288 + this.scrollOffset && this.ballY == 90 && this.transitionState == 0) {
                    this.transitionState = 1;
                    this.pendingStage = 0;
                }

                // Stages on either side of a boundary test the same props, since both scenes are
                // on screen at once.
                this.checkHit(1, -522 + this.scrollOffset, 100);
                this.checkHit(1, -702 + this.scrollOffset, 100);
                break;
            case 2:
                this.checkHit(1, -522 + this.scrollOffset, 100);
                this.checkHit(1, -702 + this.scrollOffset, 100);
                this.checkHit(2, -954 + this.scrollOffset, 90);
                break;
            case 3:
                this.checkHit(2, -954 + this.scrollOffset, 90);
                this.checkHit(1, -1226 + this.scrollOffset, 100);
                this.checkHit(1, -1406 + this.scrollOffset, 100);
                break;
            case 4:
                this.checkHit(1, -1226 + this.scrollOffset, 100);
                this.checkHit(1, -1406 + this.scrollOffset, 100);
                if (this.ballX > -1598 + this.scrollOffset && this.ballX < -1530 + this.scrollOffset && this.ballY == 90 && this.transitionState == 0) {
                    this.transitionState = 1;
                    this.pendingStage = 1;
                }
                break;
            case 5:
                if (this.ballX > -1598 + this.scrollOffset && this.ballX < -1530 + this.scrollOffset && this.ballY == 90 && this.transitionState == 0) {
                    this.transitionState = 1;
                    this.pendingStage = 1;
                }

                this.checkHit(1, -1754 + this.scrollOffset, 100);
                this.checkHit(2, -1934 + this.scrollOffset, 90);
                break;
            case 6:
                this.checkHit(1, -1754 + this.scrollOffset, 100);
                this.checkHit(2, -1934 + this.scrollOffset, 90);
                this.checkHit(1, -2186 + this.scrollOffset, 100);
                break;
            case 7:
                this.checkHit(1, -2186 + this.scrollOffset, 100);
                this.checkHit(3, -2458 + this.scrollOffset, 96);
                this.checkHit(4, -2608 + this.scrollOffset, 100);
                // The whole US water strip, drawn from -2672 to -2353, counts as harbor water
                // here. Landing on it sends the figure back to the bank at the French end.
                if (this.ballX > -2658 + this.scrollOffset && this.ballX < -2366 + this.scrollOffset && this.ballY == 90 && this.transitionState == 0) {
                    this.transitionState = 1;
                    this.pendingStage = 2;
                }
                break;
            case 8:
                if (this.ballX > -2658 + this.scrollOffset && this.ballX < -2366 + this.scrollOffset && this.ballY == 90 && this.transitionState == 0) {
                    this.transitionState = 1;
                    this.pendingStage = 2;
                }

                this.checkHit(1, -2810 + this.scrollOffset, 100);
                this.checkHit(1, -2990 + this.scrollOffset, 100);
                break;
            case 9:
                this.checkHit(1, -2810 + this.scrollOffset, 100);
                this.checkHit(1, -2990 + this.scrollOffset, 100);
                if (this.ballX > -3182 + this.scrollOffset && this.ballX < -3104 + this.scrollOffset && this.ballY == 90 && this.transitionState == 0) {
                    this.transitionState = 1;
                    this.pendingStage = 3;
                }
                break;
            case 10:
                if (this.ballX > -3182 + this.scrollOffset && this.ballX < -3104 + this.scrollOffset && this.ballY == 90 && this.transitionState == 0) {
                    this.transitionState = 1;
                    this.pendingStage = 3;
                }
                break;
            case 11:
                // The rock of the Japan scene at the end of the lap: -3920 + 80 = -3840, which is
                // -144 moved 3696 further along.
                this.checkHit(0, -3840 + this.scrollOffset, 110);
        }

    }

    // collision with an obstacle restarts the trajectory, usually with a tenth less power
    private void checkHit(int kind, int objectX, int objectY) {
        int step;
        // kind selects the obstacle box, with (objectX, objectY) as its top-left: 0 is 21 by 12, 1
        // is 39 by 18, 2 is 53 by 25, 3 is 42 by 23 and 4 is 23 by 26. The figure is a 22 by 22
        // box at (ballX, ballY). Branches are tested in order, and only the first overlap found is
        // applied.
        switch (kind) {
            case 0:
                // Rock: the figure's lower-left corner, its lower-right corner, or its whole box
                // inside the rock all count. Direction is kept, and only power and the segment
                // restart.
                if (this.ballX >= objectX && this.ballX <= objectX + 21 && this.ballY + 22 >= objectY && this.ballY + 22 <= objectY + 12) {
                    this.flightTicks = 0;
                    // The loss is a tenth of power, but at least 1, and a result below 5 is raised
                    // to 6. Power 37 becomes 34; power 5 becomes 4 and is then raised to 6.
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    // The new segment starts from the current height with flightTicks at 0, so the
                    // figure climbs again from where it struck.
                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (this.ballX + 22 >= objectX && this.ballX + 22 <= objectX + 21 && this.ballY + 13 >= objectY && this.ballY + 22 <= objectY + 12) {
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (this.ballX >= objectX && this.ballX + 22 <= objectX + 21 && this.ballY >= objectY && this.ballY + 22 < objectY + 12) {
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                }
                break;
            case 1:
                // The obstacle's right edge is inside the figure's width while the figure's bottom
                // is within the obstacle's height. A figure moving left meets that side first, so
                // bounceDirection 1 sends it back to the right.
                if (objectY <= this.ballY + 22 && objectY + 18 >= this.ballY + 22 && objectX + 39 >= this.ballX && objectX + 39 <= this.ballX + 22) {
                    this.bounceDirection = 1;
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectY <= this.ballY && objectY + 18 >= this.ballY && objectX + 39 >= this.ballX && objectX + 39 <= this.ballX + 22) {
                    this.bounceDirection = 1;
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectY <= this.ballY + 22 && objectY + 18 >= this.ballY + 22 && objectX >= this.ballX && objectX <= this.ballX + 22) {
                    this.bounceDirection = 0;
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectY <= this.ballY && objectY + 18 >= this.ballY && objectX >= this.ballX && objectX <= this.ballX + 22) {
                    this.bounceDirection = 0;
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectX <= this.ballX + 22 && objectX + 39 >= this.ballX + 22 && objectY >= this.ballY && objectY <= this.ballY + 22) {
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectX <= this.ballX && objectX + 39 >= this.ballX && objectY >= this.ballY && objectY <= this.ballY + 22) {
                    if (this.ballX > objectX + 26) {
                        this.bounceDirection = 1;
                    } else {
                        this.bounceDirection = 0;
                    }

                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (this.ballX >= objectX && this.ballX + 22 <= objectX + 39 && this.ballY >= objectY && this.ballY + 22 < objectY + 18) {
                    if (this.ballX > objectX + 26) {
                        this.bounceDirection = 1;
                    } else {
                        this.bounceDirection = 0;
                    }

                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.flightTicks = 0;
                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectX <= this.ballX + 22 && objectX + 39 >= this.ballX + 22 && objectY + 18 >= this.ballY && objectY + 18 <= this.ballY + 22) {
                    this.flightTicks = 0;
                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectX <= this.ballX && objectX + 39 >= this.ballX && objectY + 18 >= this.ballY && objectY + 18 <= this.ballY + 22) {
                    if (this.ballX > objectX + 26) {
                        this.bounceDirection = 1;
                    } else {
                        this.bounceDirection = 0;
                    }

                    this.flightTicks = 0;
                    this.startY = this.ballY;
                    this.computeTrajectory();
                }
                break;
            case 2:
                // Box 53 by 25, with the same sequence of edge tests as kind 1 and the side split
                // at objectX + 36.
                if (objectY <= this.ballY + 22 && objectY + 25 >= this.ballY + 22 && objectX + 53 >= this.ballX && objectX + 53 <= this.ballX + 22) {
                    this.bounceDirection = 1;
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectY <= this.ballY && objectY + 25 >= this.ballY && objectX + 53 >= this.ballX && objectX + 53 <= this.ballX + 22) {
                    this.bounceDirection = 1;
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectY <= this.ballY + 22 && objectY + 25 >= this.ballY + 22 && objectX >= this.ballX && objectX <= this.ballX + 22) {
                    this.bounceDirection = 0;
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectY <= this.ballY && objectY + 25 >= this.ballY && objectX >= this.ballX && objectX <= this.ballX + 22) {
                    this.bounceDirection = 0;
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectX <= this.ballX + 22 && objectX + 53 >= this.ballX + 22 && objectY >= this.ballY && objectY <= this.ballY + 22) {
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectX <= this.ballX && objectX + 53 >= this.ballX && objectY >= this.ballY && objectY <= this.ballY + 22) {
                    if (this.ballX > objectX + 36) {
                        this.bounceDirection = 1;
                    } else {
                        this.bounceDirection = 0;
                    }

                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (this.ballX >= objectX && this.ballX + 22 <= objectX + 53 && this.ballY >= objectY && this.ballY + 22 < objectY + 25) {
                    if (this.ballX > objectX + 36) {
                        this.bounceDirection = 1;
                    } else {
                        this.bounceDirection = 0;
                    }

                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.flightTicks = 0;
                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectX <= this.ballX + 22 && objectX + 53 >= this.ballX + 22 && objectY + 25 >= this.ballY && objectY + 25 <= this.ballY + 22) {
                    this.flightTicks = 0;
                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectX <= this.ballX && objectX + 53 >= this.ballX && objectY + 25 >= this.ballY && objectY + 25 <= this.ballY + 22) {
                    if (this.ballX > objectX + 36) {
                        this.bounceDirection = 1;
                    } else {
                        this.bounceDirection = 0;
                    }

                    this.flightTicks = 0;
                    this.startY = this.ballY;
                    this.computeTrajectory();
                }
                break;
            case 3:
                // Box 42 by 23, with the same edge tests and the side split at objectX + 28.
                if (objectY <= this.ballY + 22 && objectY + 23 >= this.ballY + 22 && objectX + 42 >= this.ballX && objectX + 42 <= this.ballX + 22) {
                    this.bounceDirection = 1;
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectY <= this.ballY && objectY + 23 >= this.ballY && objectX + 42 >= this.ballX && objectX + 42 <= this.ballX + 22) {
                    this.bounceDirection = 1;
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectY <= this.ballY + 22 && objectY + 23 >= this.ballY + 22 && objectX >= this.ballX && objectX <= this.ballX + 22) {
                    this.bounceDirection = 0;
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectY <= this.ballY && objectY + 23 >= this.ballY && objectX >= this.ballX && objectX <= this.ballX + 22) {
                    this.bounceDirection = 0;
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectX <= this.ballX + 22 && objectX + 42 >= this.ballX + 22 && objectY >= this.ballY && objectY <= this.ballY + 22) {
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectX <= this.ballX && objectX + 42 >= this.ballX && objectY >= this.ballY && objectY <= this.ballY + 22) {
                    if (this.ballX > objectX + 28) {
                        this.bounceDirection = 1;
                    } else {
                        this.bounceDirection = 0;
                    }

                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (this.ballX >= objectX && this.ballX + 22 <= objectX + 42 && this.ballY >= objectY && this.ballY + 22 < objectY + 23) {
                    if (this.ballX > objectX + 28) {
                        this.bounceDirection = 1;
                    } else {
                        this.bounceDirection = 0;
                    }

                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.flightTicks = 0;
                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectX <= this.ballX + 22 && objectX + 42 >= this.ballX + 22 && objectY + 23 >= this.ballY && objectY + 23 <= this.ballY + 22) {
                    this.flightTicks = 0;
                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectX <= this.ballX && objectX + 42 >= this.ballX && objectY + 23 >= this.ballY && objectY + 23 <= this.ballY + 22) {
                    if (this.ballX > objectX + 28) {
                        this.bounceDirection = 1;
                    } else {
                        this.bounceDirection = 0;
                    }

                    this.flightTicks = 0;
                    this.startY = this.ballY;
                    this.computeTrajectory();
                }
                break;
            case 4:
                // Box 23 by 26, with the same edge tests and the side split at objectX + 15.
                if (objectY <= this.ballY + 22 && objectY + 26 >= this.ballY + 22 && objectX + 23 >= this.ballX && objectX + 23 <= this.ballX + 22) {
                    this.bounceDirection = 1;
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectY <= this.ballY && objectY + 26 >= this.ballY && objectX + 23 >= this.ballX && objectX + 23 <= this.ballX + 22) {
                    this.bounceDirection = 1;
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectY <= this.ballY + 22 && objectY + 26 >= this.ballY + 22 && objectX >= this.ballX && objectX <= this.ballX + 22) {
                    this.bounceDirection = 0;
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectY <= this.ballY && objectY + 26 >= this.ballY && objectX >= this.ballX && objectX <= this.ballX + 22) {
                    this.bounceDirection = 0;
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectX <= this.ballX + 22 && objectX + 23 >= this.ballX + 22 && objectY >= this.ballY && objectY <= this.ballY + 22) {
                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectX <= this.ballX && objectX + 23 >= this.ballX && objectY >= this.ballY && objectY <= this.ballY + 22) {
                    if (this.ballX > objectX + 15) {
                        this.bounceDirection = 1;
                    } else {
                        this.bounceDirection = 0;
                    }

                    this.flightTicks = 0;
                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (this.ballX >= objectX && this.ballX + 22 <= objectX + 31 && this.ballY >= objectY && this.ballY + 22 < objectY + 26) {
                    if (this.ballX > objectX + 15) {
                        this.bounceDirection = 1;
                    } else {
                        this.bounceDirection = 0;
                    }

                    step = this.power / 10;
                    if (step == 0) {
                        step = 1;
                    }

                    this.power -= step;
                    if (this.power < 5) {
                        this.power = 6;
                    }

                    this.flightTicks = 0;
                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectX <= this.ballX + 22 && objectX + 23 >= this.ballX + 22 && objectY + 26 >= this.ballY && objectY + 26 <= this.ballY + 22) {
                    this.flightTicks = 0;
                    this.startY = this.ballY;
                    this.computeTrajectory();
                } else if (objectX <= this.ballX && objectX + 23 >= this.ballX && objectY + 26 >= this.ballY && objectY + 26 <= this.ballY + 22) {
                    if (this.ballX > objectX + 15) {
                        this.bounceDirection = 1;
                    } else {
                        this.bounceDirection = 0;
                    }

                    this.flightTicks = 0;
                    this.startY = this.ballY;
                    this.computeTrajectory();
                }
        }

    }

    /**
     * Draws one 352-wide Japan scene with its left edge at world x offsetX: grass, landmark, four
     * houses 82 apart, four trees, the sign board at 290 with the country name beside it, and the
     * rock at offsetX + 80, y 110, that checkStageTrigger tests.
     */
    private void drawJapanScene(Graphics graphics, int offsetX) {
        this.drawGround(graphics, offsetX, 0);
        graphics.drawImage(this.japanImage, 77 + offsetX + this.scrollX, 55, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 12 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 94 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 176 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 258 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.japanTreeImage, 5 + offsetX + this.scrollX, 70, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.japanTreeImage, 83 + offsetX + this.scrollX, 70, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.japanTreeImage, 167 + offsetX + this.scrollX, 70, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.japanTreeImage, 247 + offsetX + this.scrollX, 70, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.boardImage, 290 + offsetX + this.scrollX, 62, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.rockImage, 80 + offsetX + this.scrollX, 110, Graphics.TOP | Graphics.LEFT);
        TextDrawer.drawLabel(graphics, "JAPAN", 308 + offsetX + this.scrollX, 74, Graphics.TOP | Graphics.LEFT, TextDrawer.labelStyle);
    }

    /**
     * Road scene with two cars at 50 and 230. For offset -752 they sit at -702 and -522, the kind
     * 1 obstacles checkStageTrigger tests.
     */
    private void drawChinaScene(Graphics graphics, int offsetX) {
        this.drawGround(graphics, offsetX, 1);
        graphics.drawImage(this.chinaImage, 75 + offsetX + this.scrollX, 63, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 12 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 258 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.boardImage, 290 + offsetX + this.scrollX, 62, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.carImage, 230 + offsetX + this.scrollX, 100, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.carImage, 50 + offsetX + this.scrollX, 100, Graphics.TOP | Graphics.LEFT);
        TextDrawer.drawLabel(graphics, "CHINA", 308 + offsetX + this.scrollX, 74, Graphics.TOP | Graphics.LEFT, TextDrawer.labelStyle);
    }

    /**
     * Road scene with the bus at 150. For offset -1104 that is -954, the kind 2 obstacle tested in
     * stages 2 and 3.
     */
    private void drawIndiaScene(Graphics graphics, int offsetX) {
        this.drawGround(graphics, offsetX, 1);
        graphics.drawImage(this.houseImage, 12 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 94 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 176 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 258 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.indiaImage, 95 + offsetX + this.scrollX, 45, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.treeImage, 40 + offsetX + this.scrollX, 71, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.treeImage, 260 + offsetX + this.scrollX, 71, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.boardImage, 290 + offsetX + this.scrollX, 62, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.busImage, 150 + offsetX + this.scrollX, 90, Graphics.TOP | Graphics.LEFT);
        TextDrawer.drawLabel(graphics, "INDIA", 308 + offsetX + this.scrollX, 74, Graphics.TOP | Graphics.LEFT, TextDrawer.labelStyle);
    }

    /**
     * Road scene whose cars at 50 and 230 become -1406 and -1226 for offset -1456, the kind 1
     * obstacles tested in stages 3 and 4.
     */
    private void drawRussiaScene(Graphics graphics, int offsetX) {
        this.drawGround(graphics, offsetX, 1);
        graphics.drawImage(this.russiaImage, 101 + offsetX + this.scrollX, 10, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 12 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 94 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 176 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 258 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.carImage, 230 + offsetX + this.scrollX, 100, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.carImage, 50 + offsetX + this.scrollX, 100, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.boardImage, 290 + offsetX + this.scrollX, 62, Graphics.TOP | Graphics.LEFT);
        TextDrawer.drawLabel(graphics, "RUSSIA", 308 + offsetX + this.scrollX, 74, Graphics.TOP | Graphics.LEFT, TextDrawer.labelStyle);
    }

    /**
     * Road scene with a car at 230 and a bus at 50. For offset -1984 they sit at -1754 and -1934,
     * the obstacles tested in stages 5 and 6.
     */
    private void drawItalyScene(Graphics graphics, int offsetX) {
        this.drawGround(graphics, offsetX, 1);
        graphics.drawImage(this.houseImage, 12 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 94 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 176 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 258 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.italyImage, 110 + offsetX + this.scrollX, 53, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.treeImage, 40 + offsetX + this.scrollX, 71, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.treeImage, 260 + offsetX + this.scrollX, 71, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.carImage, 230 + offsetX + this.scrollX, 100, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.busImage, 50 + offsetX + this.scrollX, 90, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.boardImage, 290 + offsetX + this.scrollX, 62, Graphics.TOP | Graphics.LEFT);
        TextDrawer.drawLabel(graphics, "ITALY", 308 + offsetX + this.scrollX, 74, Graphics.TOP | Graphics.LEFT, TextDrawer.labelStyle);
    }

    /**
     * Road scene with one car at 150, which is -2186 for offset -2336 and is tested as a kind 1
     * obstacle.
     */
    private void drawFranceScene(Graphics graphics, int offsetX) {
        this.drawGround(graphics, offsetX, 1);
        graphics.drawImage(this.franceImage, 127 + offsetX + this.scrollX, 0, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 12 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 258 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.carImage, 150 + offsetX + this.scrollX, 100, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.boardImage, 290 + offsetX + this.scrollX, 62, Graphics.TOP | Graphics.LEFT);
        // The name is drawn only while the test point 315 lies left of screen x 190, just past the
        // 176-pixel width of the sky fill.
        if (315 + offsetX + this.scrollX < 190) {
            TextDrawer.drawLabel(graphics, "FRANCE", 308 + offsetX + this.scrollX, 74, Graphics.TOP | Graphics.LEFT, TextDrawer.labelStyle);
        }
    }

    /**
     * Water scene with no road: a grey base 50 high, 29 water tiles 11 apart covering 16 to 335,
     * walls at both ends, the ship and the buoy. For offset -2688 the ship is the kind 3 obstacle
     * at -2458 and the buoy the kind 4 obstacle at -2608.
     */
    private void drawUsaScene(Graphics graphics, int offsetX) {
        graphics.drawImage(this.usaImage, 157 + offsetX + this.scrollX, 40, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(115, 115, 115);
        graphics.fillRect(offsetX + this.scrollX, 108, 352, 50);

        for (int tile = 0; tile < 29; ++tile) {
            graphics.drawImage(this.waterImage, 16 + offsetX + this.scrollX + tile * 11, 108, Graphics.TOP | Graphics.LEFT);
        }

        graphics.drawImage(this.wall1Image, offsetX + this.scrollX, 108, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.wall2Image, 316 + offsetX + this.scrollX, 108, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.shipImage, 230 + offsetX + this.scrollX, 96, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.buoyImage, 80 + offsetX + this.scrollX, 100, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The houses and landmark are drawn before the ground strip, so the strip paints over any part
     * of them below y 108. The cars at 50 and 230 are -2990 and -2810 for offset -3040.
     */
    private void drawMexicoScene(Graphics graphics, int offsetX) {
        graphics.drawImage(this.houseImage, 12 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 94 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 176 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 258 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.mexicoImage, 106 + offsetX + this.scrollX, 59, Graphics.TOP | Graphics.LEFT);
        // Ground comes after the landmark here, unlike the China, India, Russia and Italy scenes.
        this.drawGround(graphics, offsetX, 1);
        graphics.drawImage(this.treeImage, 40 + offsetX + this.scrollX, 71, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.treeImage, 260 + offsetX + this.scrollX, 71, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.carImage, 230 + offsetX + this.scrollX, 100, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.carImage, 50 + offsetX + this.scrollX, 100, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.boardImage, 290 + offsetX + this.scrollX, 62, Graphics.TOP | Graphics.LEFT);
        if (315 + offsetX + this.scrollX < 190) {
            TextDrawer.drawLabel(graphics, "MEXICO", 308 + offsetX + this.scrollX, 74, Graphics.TOP | Graphics.LEFT, TextDrawer.labelStyle);
        }
    }

    /**
     * Grass scene with no obstacles. As in Mexico, the houses and landmark go under the ground
     * strip.
     */
    private void drawBrazilScene(Graphics graphics, int offsetX) {
        graphics.drawImage(this.houseImage, 12 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 94 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 176 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 258 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.brazilImage, 88 + offsetX + this.scrollX, 48, Graphics.TOP | Graphics.LEFT);
        this.drawGround(graphics, offsetX, 0);
        graphics.drawImage(this.boardImage, 290 + offsetX + this.scrollX, 62, Graphics.TOP | Graphics.LEFT);
        if (315 + offsetX + this.scrollX < 190) {
            TextDrawer.drawLabel(graphics, "BRAZIL", 308 + offsetX + this.scrollX, 74, Graphics.TOP | Graphics.LEFT, TextDrawer.labelStyle);
        }
    }

    /**
     * Strip 176 wide between scenes: 10 water tiles 11 apart covering 20 to 130, walls at 11 and
     * 118, and two houses. A landing over this water is what checkStageTrigger and tick turn into
     * a transition.
     */
    private void drawHarbor(Graphics graphics, int offsetX) {
        for (int tile = 0; tile < 10; ++tile) {
            graphics.drawImage(this.waterImage, 20 + offsetX + this.scrollX + tile * 11, 108, Graphics.TOP | Graphics.LEFT);
        }

        graphics.drawImage(this.wall1Image, 11 + offsetX + this.scrollX, 108, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.wall2Image, 118 + offsetX + this.scrollX, 108, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 70 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.houseImage, 6 + offsetX + this.scrollX, 85, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Handles three key codes: -6 leaves for the menu, -5 or the 5 key locks the aim and fires,
     * and -7 toggles the pause overlay. Any other key does nothing.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            // Pauses so tick stops moving anything, frees this canvas's images, and then shows the
            // menu in state 3 with its first item offering to continue. The menu loads its images
            // only after this canvas has released its own.
            case -6:
                this.paused = true;
                this.pauseRequested = true;
                this.releaseImages();
                this.midlet.menuCanvas.loadImages();
                this.midlet.menuCanvas.selection = 0;
                this.midlet.menuCanvas.mainMenuItems[0] = "Continue Game";
                this.midlet.menuCanvas.state = 3;
                this.midlet.frameTask.state = 0;
                this.midlet.display.setCurrent(this.midlet.menuCanvas);
                break;
            case -5:
            case KEY_NUM5:
                // first press fixes the angle, second press fixes the power and shoots
                if (this.aiming && !this.shotFired) {
                    // Two-step aim. The first press locks the angle (angleDirection 2) and starts
                    // the power swing (powerDirection 0). The second press locks power, uses up a
                    // shot and starts the launch. Presses during the walk-in, during flight, or
                    // after both locks are ignored.
                    if (this.angleDirection != 2) {
                        this.angleDirection = 2;
                        this.powerDirection = 0;
                    } else if (this.powerDirection != 2) {
                        --this.shotsLeft;
                        this.powerDirection = 2;
                        this.shotFired = true;
                        this.flightTicks = 0;
                        // flightTicks is zeroed before the speeds are derived. travelX and travelY
                        // were already zeroed when this shot was set up.
                        this.computeTrajectory();
                    }
                }
                break;
            case -7:
                // Toggles the pause without changing displays. While paused, tick only repaints
                // and paint shows the pause box.
                this.paused = !this.paused;
                this.repaint();
        }

    }

    // swaps background images when the view scrolls into a neighbouring country
    private void updateStage() {
        // Called after every horizontal move. It compares scrollX with the stage's two boundaries,
        // shifted by scrollOffset, and moves stageIndex one step, freeing backgrounds that leave
        // the screen and loading those that come into view. Upper boundaries run 352, 704, 1056,
        // 1408, 1584, 1936, 2288, 2640, 2992, 3168, 3520 and 3872. The stage changes even when a
        // load fails, since only the loads are inside the try blocks.
        switch (this.stageIndex) {
            case 0:
                // Moving from 0 to 1 drops the Japan images but keeps water and walls, which the
                // harbor in stage 1 still draws.
                if (this.scrollX > 352 - this.scrollOffset) {
                    try {
                        this.japanImage = null;
                        this.japanTreeImage = null;
                        this.chinaImage = Image.createImage("/bg/china.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 1;
                } else if (this.scrollX < 176 - this.scrollOffset && this.scrollOffset != 0) {
                    try {
                        this.waterImage = null;
                        this.wall1Image = null;
                        this.wall2Image = null;
                        this.brazilImage = Image.createImage("/bg/brazil.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 11;
                    this.scrollOffset += 3696;
                    this.scrollIndex -= 13;
                }
                break;
            case 1:
                // Boundaries are cumulative scene widths: 352 per country and 176 per harbor.
                // Harbor-side boundaries therefore step by 176, for example 1408 to 1584.
                if (this.scrollX > 704 - this.scrollOffset) {
                    try {
                        this.waterImage = null;
                        this.wall1Image = null;
                        this.wall2Image = null;
                        this.indiaImage = Image.createImage("/bg/india.png");
                        this.treeImage = Image.createImage("/bg/tree2.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 2;
                } else if (this.scrollX < 352 - this.scrollOffset) {
                    try {
                        this.chinaImage = null;
                        this.japanImage = Image.createImage("/bg/japan.png");
                        this.japanTreeImage = Image.createImage("/bg/treeJapan.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 0;
                }
                break;
            case 2:
                if (this.scrollX > 1056 - this.scrollOffset) {
                    this.stageIndex = 3;

                    try {
                        this.chinaImage = null;
                        this.russiaImage = Image.createImage("/bg/russia.png");
                    } catch (Exception e) {
                    }
                } else if (this.scrollX < 704 - this.scrollOffset) {
                    this.stageIndex = 1;

                    try {
                        this.indiaImage = null;
                        this.treeImage = null;
                        this.waterImage = Image.createImage("/bg/water.png");
                        this.wall1Image = Image.createImage("/bg/wall1.png");
                        this.wall2Image = Image.createImage("/bg/wall2.png");
                    } catch (Exception e) {
                    }
                }
                break;
            case 3:
                if (this.scrollX > 1408 - this.scrollOffset) {
                    try {
                        this.indiaImage = null;
                        this.treeImage = null;
                        this.waterImage = Image.createImage("/bg/water.png");
                        this.wall1Image = Image.createImage("/bg/wall1.png");
                        this.wall2Image = Image.createImage("/bg/wall2.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 4;
                } else if (this.scrollX < 1056 - this.scrollOffset) {
                    try {
                        this.russiaImage = null;
                        this.chinaImage = Image.createImage("/bg/china.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 2;
                }
                break;
            case 4:
                if (this.scrollX > 1584 - this.scrollOffset) {
                    try {
                        this.russiaImage = null;
                        this.treeImage = Image.createImage("/bg/tree2.png");
                        this.italyImage = Image.createImage("/bg/italy.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 5;
                } else if (this.scrollX < 1408 - this.scrollOffset) {
                    try {
                        this.waterImage = null;
                        this.wall1Image = null;
                        this.wall2Image = null;
                        this.indiaImage = Image.createImage("/bg/india.png");
                        this.treeImage = Image.createImage("/bg/tree2.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 3;
                }
                break;
            case 5:
                if (this.scrollX > 1936 - this.scrollOffset) {
                    try {
                        this.waterImage = null;
                        this.wall1Image = null;
                        this.wall2Image = null;
                        this.franceImage = Image.createImage("/bg/france.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 6;
                } else if (this.scrollX < 1584 - this.scrollOffset) {
                    try {
                        this.italyImage = null;
                        this.treeImage = null;
                        this.russiaImage = Image.createImage("/bg/russia.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 4;
                }
                break;
            case 6:
                if (this.scrollX > 2288 - this.scrollOffset) {
                    try {
                        this.italyImage = null;
                        this.treeImage = null;
                        this.usaImage = Image.createImage("/bg/usa.png");
                        this.waterImage = Image.createImage("/bg/water.png");
                        this.wall1Image = Image.createImage("/bg/wall1.png");
                        this.wall2Image = Image.createImage("/bg/wall2.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 7;
                } else if (this.scrollX < 1936 - this.scrollOffset) {
                    this.stageIndex = 5;

                    try {
                        this.franceImage = null;
                        this.waterImage = Image.createImage("/bg/water.png");
                        this.wall1Image = Image.createImage("/bg/wall1.png");
                        this.wall2Image = Image.createImage("/bg/wall2.png");
                    } catch (Exception e) {
                    }
                }
                break;
            case 7:
                if (this.scrollX > 2640 - this.scrollOffset) {
                    try {
                        this.franceImage = null;
                        this.mexicoImage = Image.createImage("/bg/mexico.png");
                        this.treeImage = Image.createImage("/bg/tree2.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 8;
                } else if (this.scrollX < 2288 - this.scrollOffset) {
                    try {
                        this.usaImage = null;
                        this.waterImage = null;
                        this.wall1Image = null;
                        this.wall2Image = null;
                        this.italyImage = Image.createImage("/bg/italy.png");
                        this.treeImage = Image.createImage("/bg/tree2.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 6;
                }
                break;
            case 8:
                // Stage 9 still needs the Mexico, tree, water and wall images already loaded in
                // stage 8, so only the US image is dropped.
                if (this.scrollX > 2992 - this.scrollOffset) {
                    try {
                        this.usaImage = null;
                    } catch (Exception e) {
                    }

                    this.stageIndex = 9;
                } else if (this.scrollX < 2640 - this.scrollOffset) {
                    try {
                        this.mexicoImage = null;
                        this.treeImage = null;
                        this.franceImage = Image.createImage("/bg/france.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 7;
                }
                break;
            case 9:
                if (this.scrollX > 3168 - this.scrollOffset) {
                    try {
                        this.mexicoImage = null;
                        this.treeImage = null;
                        this.brazilImage = Image.createImage("/bg/brazil.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 10;
                } else if (this.scrollX < 2992 - this.scrollOffset) {
                    try {
                        this.usaImage = Image.createImage("/bg/usa.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 8;
                }
                break;
            case 10:
                if (this.scrollX > 3520 - this.scrollOffset) {
                    try {
                        this.waterImage = null;
                        this.wall1Image = null;
                        this.wall2Image = null;
                        this.japanImage = Image.createImage("/bg/japan.png");
                        this.japanTreeImage = Image.createImage("/bg/treeJapan.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 11;
                } else if (this.scrollX < 3168 - this.scrollOffset) {
                    try {
                        this.brazilImage = null;
                        this.mexicoImage = Image.createImage("/bg/mexico.png");
                        this.treeImage = Image.createImage("/bg/tree2.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 9;
                }
                break;
            case 11:
                // the course wraps around the world back to the start
                if (this.scrollX > 3872 - this.scrollOffset) {
                    try {
                        this.brazilImage = null;
                        this.waterImage = Image.createImage("/bg/water.png");
                        this.wall1Image = Image.createImage("/bg/wall1.png");
                        this.wall2Image = Image.createImage("/bg/wall2.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 0;
                    // Forward wrap: with the lowered scrollOffset, stage 0's positions land where
                    // stage 11 drew them, since -224 + (old - 3696) = -3920 + old. The marker
                    // window moves 13 markers on.
                    this.scrollOffset -= 3696;
                    this.scrollIndex += 13;
                } else if (this.scrollX < 3520 - this.scrollOffset) {
                    try {
                        this.japanImage = null;
                        this.japanTreeImage = null;
                        this.waterImage = Image.createImage("/bg/water.png");
                        this.wall1Image = Image.createImage("/bg/wall1.png");
                        this.wall2Image = Image.createImage("/bg/wall2.png");
                    } catch (Exception e) {
                    }

                    this.stageIndex = 10;
                }
        }

    }

    /**
     * Advances the game one step and then repaints. While paused nothing moves. Otherwise exactly
     * one phase runs, picked in this order: the end-of-round countdown, the servant walk-in, the
     * balloon ride, the harbor transition, the launch and flight once a shot is fired, and finally
     * the aiming swing.
     */
    public final void tick() {
        if (!this.paused) {
            if (this.countdown) {
                ++this.countdownTicks;
                // After 10 countdown ticks the round ends. The score appends the hidden last
                // odometer digit, so distance 347 with randomDigit 6 becomes 3476. This canvas
                // pauses itself, frees its images, and shows the menu in state 29.
                if (this.countdownTicks == 10) {
                    this.paused = true;
                    this.distance = this.distance * 10 + this.randomDigit;
                    this.releaseImages();
                    this.midlet.menuCanvas.loadImages();
                    this.countdownTicks = 0;
                    this.midlet.menuCanvas.selection = 0;
                    this.midlet.menuCanvas.mainMenuItems[0] = "Start Game";
                    this.midlet.menuCanvas.state = 29;
                    this.midlet.frameTask.state = 0;
                    this.midlet.display.setCurrent(this.midlet.menuCanvas);
                }
            } else if (!this.aiming && this.transitionState != 1) {
                ++this.servantFrame;
                // 28 ticks of walk-in, two per servant pose in paint, then aiming begins with
                // angle and power as set up for the shot.
                if (this.servantFrame == 28) {
                    this.aiming = true;
                    this.servantFrame = 0;
                }
            } else if (this.ballFlying) {
                // carried by the balloon; positions are kept in 1/400 pixel units
                ++this.flightTick;
                // Balloon ride script. Every active tick moves the figure, the balloon and the
                // camera 4 pixels together (1600/400), so both keep their screen position while
                // the scenery scrolls. Ticks 1 to 17 sink 6 pixels each, 102 in all. After that,
                // level stretches alternate with 5-step climbs and dips of 30 pixels, and during
                // those climbs and dips odd ticks move nothing.
                if (this.flightTick < 18) {
                    this.travelY -= 2400;
                    this.travelX += 1600;
                    this.balloonX -= 4;
                    this.balloonY += 6;
                    this.ballY = this.startY - this.travelY / 400;
                    this.ballX = this.startX - this.travelX / 400;
                    this.scrollX = this.baseScrollX + this.travelX / 400;
                    this.updateStage();
                    // The ride has 109 moving ticks, or 436 pixels, which adds about 72 to
                    // distance.
                    this.distance = (80 - this.ballX) / 6;
                } else if (this.flightTick >= 18 && this.flightTick < 30) {
                    this.travelX += 1600;
                    this.balloonX -= 4;
                    this.ballY = this.startY - this.travelY / 400;
                    this.ballX = this.startX - this.travelX / 400;
                    this.scrollX = this.baseScrollX + this.travelX / 400;
                    this.updateStage();
                    this.distance = (80 - this.ballX) / 6;
                } else if (this.flightTick >= 30 && this.flightTick < 40) {
                    // Only even ticks from 30 to 38 act, giving 5 steps of 6 pixels up, with
                    // travelX advancing on those same ticks.
                    if (this.flightTick % 2 == 0) {
                        this.travelY += 2400;
                        this.travelX += 1600;
                        this.balloonX -= 4;
                        this.balloonY -= 6;
                        this.ballY = this.startY - this.travelY / 400;
                        this.ballX = this.startX - this.travelX / 400;
                        this.scrollX = this.baseScrollX + this.travelX / 400;
                        this.updateStage();
                        this.distance = (80 - this.ballX) / 6;
                    }
                } else if (this.flightTick >= 40 && this.flightTick < 55) {
                    this.travelX += 1600;
                    this.balloonX -= 4;
                    this.ballY = this.startY - this.travelY / 400;
                    this.ballX = this.startX - this.travelX / 400;
                    this.scrollX = this.baseScrollX + this.travelX / 400;
                    this.updateStage();
                    this.distance = (80 - this.ballX) / 6;
                } else if (this.flightTick >= 55 && this.flightTick < 65) {
                    if (this.flightTick % 2 == 0) {
                        this.travelY -= 2400;
                        this.travelX += 1600;
                        this.balloonX -= 4;
                        this.balloonY += 6;
                        this.ballY = this.startY - this.travelY / 400;
                        this.ballX = this.startX - this.travelX / 400;
                        this.scrollX = this.baseScrollX + this.travelX / 400;
                        this.updateStage();
                        this.distance = (80 - this.ballX) / 6;
                    }
                } else if (this.flightTick >= 65 && this.flightTick < 80) {
                    this.travelX += 1600;
                    this.balloonX -= 4;
                    this.ballY = this.startY - this.travelY / 400;
                    this.ballX = this.startX - this.travelX / 400;
                    this.scrollX = this.baseScrollX + this.travelX / 400;
                    this.updateStage();
                    this.distance = (80 - this.ballX) / 6;
                } else if (this.flightTick >= 80 && this.flightTick < 90) {
                    if (this.flightTick % 2 == 0) {
                        this.travelY += 2400;
                        this.travelX += 1600;
                        this.balloonX -= 4;
                        this.balloonY -= 6;
                        this.ballY = this.startY - this.travelY / 400;
                        this.ballX = this.startX - this.travelX / 400;
                        this.scrollX = this.baseScrollX + this.travelX / 400;
                        this.updateStage();
                        this.distance = (80 - this.ballX) / 6;
                    }
                } else if (this.flightTick >= 90 && this.flightTick < 105) {
                    this.travelX += 1600;
                    this.balloonX -= 4;
                    this.ballY = this.startY - this.travelY / 400;
                    this.ballX = this.startX - this.travelX / 400;
                    this.scrollX = this.baseScrollX + this.travelX / 400;
                    this.updateStage();
                    this.distance = (80 - this.ballX) / 6;
                } else if (this.flightTick >= 105 && this.flightTick < 115) {
                    if (this.flightTick % 2 == 0) {
                        this.travelY -= 2400;
                        this.travelX += 1600;
                        this.balloonX -= 4;
                        this.balloonY += 6;
                        this.ballY = this.startY - this.travelY / 400;
                        this.ballX = this.startX - this.travelX / 400;
                        this.scrollX = this.baseScrollX + this.travelX / 400;
                        this.updateStage();
                        this.distance = (80 - this.ballX) / 6;
                    }
                } else if (this.flightTick >= 115 && this.flightTick < 130) {
                    this.travelX += 1600;
                    this.balloonX -= 4;
                    this.ballY = this.startY - this.travelY / 400;
                    this.ballX = this.startX - this.travelX / 400;
                    this.scrollX = this.baseScrollX + this.travelX / 400;
                    this.updateStage();
                    this.distance = (80 - this.ballX) / 6;
                } else if (this.flightTick == 130) {
                    this.ballFlying = false;
                    this.bounceDirection = 0;
                    this.flightTicks = this.fallTicks;
                    this.angle = 70;
                    this.power = 20;
                    this.computeTrajectory();
                }
            } else if (this.transitionState == 1) {
                ++this.transitionTicks;
                if (this.transitionTicks == 9) {
                    this.transitionState = 2;
                    this.transitionTicks = 0;
                    switch (this.pendingStage) {
                        case 0:
                            this.aiming = false;
                            this.shotFired = false;
                            this.angleDirection = 0;
                            this.travelX = 0;
                            this.travelY = 0;
                            this.power = 0;
                            this.angle = 0;
                            this.bounceDirection = 0;
                            this.servantFrame = 0;
                            this.hitFrame = 0;

                            try {
                                this.chinaImage = null;
                                this.japanImage = Image.createImage("/bg/japan.png");
                                this.japanTreeImage = Image.createImage("/bg/treeJapan.png");
                            } catch (Exception e) {
                            }

                            this.stageIndex = 0;
                            // Just inside the far edge of the Japan scene, which spans -224 to
                            // 128, and short of the harbor water.
                            this.ballX = -154 + this.scrollOffset - 48;
                            this.startX = this.ballX;
                            this.ballY = 90;
                            this.startY = 90;
                            this.scrollX = 279 - this.scrollOffset + 10;
                            this.baseScrollX = this.scrollX;
                            this.masterX = this.ballX + 20;
                            this.masterY = this.ballY - 2;
                            this.transitionState = 0;
                            // The shot is still used up. With none left, the countdown starts
                            // instead of a new walk-in.
                            if (this.shotsLeft == 0) {
                                this.countdown = true;
                            }
                            break;
                        case 1:
                            this.aiming = false;
                            this.shotFired = false;
                            this.angleDirection = 0;
                            this.travelX = 0;
                            this.travelY = 0;
                            this.power = 0;
                            this.angle = 0;
                            this.bounceDirection = 0;
                            this.servantFrame = 0;
                            this.hitFrame = 0;

                            try {
                                this.italyImage = null;
                                this.treeImage = null;
                                this.russiaImage = Image.createImage("/bg/russia.png");
                            } catch (Exception e) {
                            }

                            this.stageIndex = 4;
                            this.ballX = -1386 + this.scrollOffset - 48;
                            this.startX = this.ballX;
                            this.ballY = 90;
                            this.startY = 90;
                            this.scrollX = 1511 - this.scrollOffset + 10;
                            this.baseScrollX = this.scrollX;
                            this.masterX = this.ballX + 20;
                            this.masterY = this.ballY - 2;
                            this.transitionState = 0;
                            if (this.shotsLeft == 0) {
                                this.countdown = true;
                            }
                            break;
                        case 2:
                            this.aiming = false;
                            this.shotFired = false;
                            this.angleDirection = 0;
                            this.travelX = 0;
                            this.travelY = 0;
                            this.power = 0;
                            this.angle = 0;
                            this.bounceDirection = 0;
                            this.servantFrame = 0;
                            this.hitFrame = 0;

                            try {
                                this.mexicoImage = null;
                                this.treeImage = null;
                                // France may still be loaded from stage 7 or 8, so it is only
                                // loaded when missing.
                                if (this.franceImage == null) {
                                    this.franceImage = Image.createImage("/bg/france.png");
                                }
                            } catch (Exception e) {
                            }

                            this.stageIndex = 7;
                            this.ballX = -2243 + this.scrollOffset - 48;
                            this.startX = this.ballX;
                            this.ballY = 90;
                            this.startY = 90;
                            this.scrollX = 2368 - this.scrollOffset + 10;
                            this.baseScrollX = this.scrollX;
                            this.masterX = this.ballX + 20;
                            this.masterY = this.ballY - 2;
                            this.transitionState = 0;
                            if (this.shotsLeft == 0) {
                                this.countdown = true;
                            }
                            break;
                        case 3:
                            this.aiming = false;
                            this.shotFired = false;
                            this.angleDirection = 0;
                            this.travelX = 0;
                            this.travelY = 0;
                            this.power = 0;
                            this.angle = 0;
                            this.bounceDirection = 0;
                            this.servantFrame = 0;
                            this.hitFrame = 0;

                            try {
                                this.brazilImage = null;
                                this.mexicoImage = Image.createImage("/bg/mexico.png");
                                this.treeImage = Image.createImage("/bg/tree2.png");
                            } catch (Exception e) {
                            }

                            this.stageIndex = 9;
                            this.ballX = -2970 + this.scrollOffset - 48;
                            this.startX = this.ballX;
                            this.ballY = 90;
                            this.startY = 90;
                            this.scrollX = 3095 - this.scrollOffset + 10;
                            this.baseScrollX = this.scrollX;
                            this.masterX = this.ballX + 20;
                            this.masterY = this.ballY - 2;
                            this.transitionState = 0;
                            if (this.shotsLeft == 0) {
                                this.countdown = true;
                            }
                            break;
                    }
                }
            } else if (!this.aiming || this.shotFired || this.ballFlying || this.transitionState == 1) {
                if (this.shotFired && !this.ballFlying && this.transitionState != 1) {
                    ++this.hitFrame;
                    // Launch positions. The figure dips 6 pixels at frame 3, then moves 20, 25, 35
                    // and 40 pixels left of the start while rising and settling. At frame 15 that
                    // point becomes the new start and the camera shifts 40, which puts the figure
                    // back in its pre-shot screen column.
                    if (this.hitFrame == 3) {
                        this.ballY = this.startY + 6;
                    } else if (this.hitFrame == 6) {
                        this.ballX = this.startX - 20;
                        this.ballY = this.startY - 20;
                    } else if (this.hitFrame == 9) {
                        this.ballX = this.startX - 25;
                        this.ballY = this.startY - 15;
                    } else if (this.hitFrame == 12) {
                        this.ballX = this.startX - 35;
                        this.ballY = this.startY - 10;
                    } else if (this.hitFrame == 15) {
                        this.ballX = this.startX - 40;
                        this.startX = this.ballX;
                        this.ballY = this.startY - 3;
                        this.startY = this.ballY;
                        this.scrollX = this.baseScrollX + 40;
                        this.baseScrollX = this.scrollX;
                    }

                    // Physics from frame 17: obstacle and harbor checks run on last tick's
                    // position, and then the figure moves.
                    if (this.hitFrame >= 17) {
                        this.checkStageTrigger();
                        ++this.flightTicks;
                        // Above power 5 a segment has three phases by flightTicks: a climb using
                        // both speeds, level flight using hSpeed only, and a descent by vSpeed
                        // until the figure is back on the ground at y 90.
                        if (this.power > 5) {
                            if (this.flightTicks < this.riseTicks) {
                                this.travelX += this.hSpeed;
                                this.travelY += this.vSpeed;
                                // ballX and the camera only follow travelX while ballX is below
                                // 85. ballX + scrollX stays at startX + baseScrollX, so the figure
                                // holds its screen column.
                                if (this.ballX < 85) {
                                    this.ballX = this.startX - this.travelX / 400;
                                    this.scrollX = this.baseScrollX + this.travelX / 400;
                                }

                                this.updateStage();
                                this.ballY = this.startY - this.travelY / 400;
                                // y 90 is the ground line, and the figure is never placed below
                                // it.
                                if (this.ballY >= 90) {
                                    this.ballY = 90;
                                }

                                this.distance = (80 - this.ballX) / 6;
                            } else if (this.flightTicks >= this.riseTicks && this.flightTicks < this.fallTicks) {
                                this.travelX += this.hSpeed;
                                if (this.ballX < 85) {
                                    this.ballX = this.startX - this.travelX / 400;
                                    this.scrollX = this.baseScrollX + this.travelX / 400;
                                }

                                this.updateStage();
                                this.distance = (80 - this.ballX) / 6;
                            } else if (this.flightTicks >= this.fallTicks && this.ballY < 90) {
                                this.travelX += this.hSpeed;
                                this.travelY -= this.vSpeed;
                                if (this.ballX < 85) {
                                    this.ballX = this.startX - this.travelX / 400;
                                    this.scrollX = this.baseScrollX + this.travelX / 400;
                                }

                                this.updateStage();
                                this.ballY = this.startY - this.travelY / 400;
                                if (this.ballY >= 90) {
                                    this.ballY = 90;
                                }

                                this.distance = (80 - this.ballX) / 6;
                            }
                        } else {
                            this.travelX += this.hSpeed;
                            if (this.ballX < 85) {
                                this.ballX = this.startX - this.travelX / 400;
                                this.scrollX = this.baseScrollX + this.travelX / 400;
                            }

                            this.updateStage();
                            this.ballY = 90;
                            this.distance = (80 - this.ballX) / 6;
                        }

                        // Rising above y -20 hands the figure to the balloon, which is placed 25
                        // pixels left of it and 95 above.
                        if (this.ballY < -20) {
                            this.ballFlying = true;
                            this.flightTick = 0;
                            this.balloonX = this.ballX - 25;
                            this.balloonY = this.ballY - 95;
                        }

                        // On the ground: with power left the figure bounces, and with none the
                        // shot ends.
                        if (this.ballY == 90) {
                            if (this.power == 0) {
                                // landed in water or a gap: move to the nearest safe spot
                                if (this.ballX > -366 + this.scrollOffset && this.ballX < -202 + this.scrollOffset) {
                                    // Over the first harbor's water the usual transition runs.
                                    // Elsewhere in this span the figure is moved straight to the
                                    // Japan bank, without the 9-tick delay.
                                    if (this.ballX > -366 + this.scrollOffset && this.ballX < -288 + this.scrollOffset) {
                                        this.transitionState = 1;
                                        this.pendingStage = 0;
                                    } else {
                                        try {
                                            this.chinaImage = null;
                                            this.japanImage = Image.createImage("/bg/japan.png");
                                            this.japanTreeImage = Image.createImage("/bg/treeJapan.png");
                                        } catch (Exception e) {
                                        }

                                        this.stageIndex = 0;
                                        this.ballX = -154 + this.scrollOffset - 48;
                                        this.ballY = 90;
                                        this.scrollX = 279 - this.scrollOffset + 10;
                                        this.transitionState = 0;
                                    }
                                } else if (this.ballX > -489 + this.scrollOffset && this.ballX < -394 + this.scrollOffset) {
                                    this.ballX = -414 + this.scrollOffset;
                                    this.ballY = 90;
                                    this.scrollX = 491 - this.scrollOffset + 10;
                                } else if (this.ballX > -669 + this.scrollOffset && this.ballX < -574 + this.scrollOffset) {
                                    this.ballX = -594 + this.scrollOffset + 10;
                                    this.ballY = 90;
                                    this.scrollX = 671 - this.scrollOffset;
                                } else if (this.ballX > -901 + this.scrollOffset && this.ballX < -806 + this.scrollOffset) {
                                    this.ballX = -826 + this.scrollOffset + 10;
                                    this.ballY = 90;
                                    this.scrollX = 903 - this.scrollOffset;
                                } else if (this.ballX > -1193 + this.scrollOffset && this.ballX < -1098 + this.scrollOffset) {
                                    this.ballX = -1118 + this.scrollOffset + 10;
                                    this.ballY = 90;
                                    this.scrollX = 1195 - this.scrollOffset;
                                } else if (this.ballX > -1373 + this.scrollOffset && this.ballX < -1278 + this.scrollOffset) {
                                    this.ballX = -1298 + this.scrollOffset + 10;
                                    this.ballY = 90;
                                    this.scrollX = 1375 - this.scrollOffset;
                                } else if (this.ballX > -1598 + this.scrollOffset && this.ballX < -1434 + this.scrollOffset) {
                                    if (this.ballX > -1598 + this.scrollOffset && this.ballX < -1530 + this.scrollOffset) {
                                        this.transitionState = 1;
                                        this.pendingStage = 1;
                                    } else {
                                        try {
                                            this.italyImage = null;
                                            this.treeImage = null;
                                            this.russiaImage = Image.createImage("/bg/russia.png");
                                        } catch (Exception e) {
                                        }

                                        this.stageIndex = 4;
                                        this.ballX = -1386 + this.scrollOffset - 48;
                                        this.ballY = 90;
                                        this.scrollX = 1511 - this.scrollOffset + 10;
                                        this.transitionState = 0;
                                    }
                                } else if (this.ballX > -1721 + this.scrollOffset && this.ballX < -1626 + this.scrollOffset) {
                                    this.ballX = -1646 + this.scrollOffset;
                                    this.ballY = 90;
                                    this.scrollX = 1723 - this.scrollOffset + 10;
                                } else if (this.ballX > -1881 + this.scrollOffset && this.ballX < -1786 + this.scrollOffset) {
                                    this.ballX = -1806 + this.scrollOffset;
                                    this.ballY = 90;
                                    this.scrollX = 1883 - this.scrollOffset + 10;
                                } else if (this.ballX > -2153 + this.scrollOffset && this.ballX < -2058 + this.scrollOffset) {
                                    this.ballX = -2078 + this.scrollOffset;
                                    this.ballY = 90;
                                    this.scrollX = 2155 - this.scrollOffset + 10;
                                } else if (this.ballX > -2658 + this.scrollOffset && this.ballX < -2291 + this.scrollOffset) {
                                    if (this.ballX > -2658 + this.scrollOffset && this.ballX < -2366 + this.scrollOffset) {
                                        this.transitionState = 1;
                                        this.pendingStage = 2;
                                    } else {
                                        try {
                                            this.mexicoImage = null;
                                            this.treeImage = null;
                                            if (this.franceImage == null) {
                                                this.franceImage = Image.createImage("/bg/france.png");
                                            }
                                        } catch (Exception e) {
                                        }

                                        this.stageIndex = 7;
                                        this.ballX = -2291 + this.scrollOffset;
                                        this.ballY = 90;
                                        this.scrollX = 2368 - this.scrollOffset + 10;
                                        this.transitionState = 0;
                                    }
                                } else if (this.ballX > -2777 + this.scrollOffset && this.ballX < -2682 + this.scrollOffset) {
                                    this.ballX = -2702 + this.scrollOffset;
                                    this.ballY = 90;
                                    this.scrollX = 2779 - this.scrollOffset + 10;
                                } else if (this.ballX > -2957 + this.scrollOffset && this.ballX < -2862 + this.scrollOffset) {
                                    this.ballX = -2882 + this.scrollOffset;
                                    this.ballY = 90;
                                    this.scrollX = 2959 - this.scrollOffset + 10;
                                } else if (this.ballX > -3182 + this.scrollOffset && this.ballX < -3018 + this.scrollOffset) {
                                    if (this.ballX > -3182 + this.scrollOffset && this.ballX < -3104 + this.scrollOffset) {
                                        this.transitionState = 1;
                                        this.pendingStage = 3;
                                    } else {
                                        try {
                                            this.brazilImage = null;
                                            this.mexicoImage = Image.createImage("/bg/mexico.png");
                                            this.treeImage = Image.createImage("/bg/tree2.png");
                                        } catch (Exception e) {
                                        }

                                        this.stageIndex = 9;
                                        this.ballX = -3018 + this.scrollOffset;
                                        this.ballY = 90;
                                        this.scrollX = 3095 - this.scrollOffset + 10;
                                        this.transitionState = 0;
                                    }
                                }

                                // Shot finished: the landing point becomes the next launch point,
                                // the camera base is kept, and the walk-in restarts from frame 0.
                                // This runs for every power-0 landing, including those that have
                                // just set transitionState to 1.
                                this.aiming = false;
                                this.shotFired = false;
                                this.angleDirection = 0;
                                this.startX = this.ballX;
                                this.startY = 90;
                                this.baseScrollX = this.scrollX;
                                this.masterX = this.ballX + 20;
                                this.masterY = this.ballY - 2;
                                this.travelX = 0;
                                this.travelY = 0;
                                this.power = 0;
                                this.angle = 0;
                                this.bounceDirection = 0;
                                this.servantFrame = 0;
                                this.hitFrame = 0;
                                if (this.shotsLeft == 0) {
                                    this.countdown = true;
                                }
                            } else {
                                // bounce on the ground with less power
                                this.power -= 8;
                                // Power falls by 8 per bounce, and a negative result becomes 0.
                                // Starting at 30, the figure bounces at 22, 14 and 6; the next
                                // bounce brings it to 0, and the shot ends on the following tick.
                                if (this.power < 0) {
                                    this.power = 0;
                                }

                                this.flightTicks = 0;
                                this.computeTrajectory();
                            }
                        }
                    }
                }
            } else {
                // Aiming swing. angle runs 0 to 90 and back in steps of 5 while angleDirection is
                // 0 or 1. power runs 0 to 50 and back in steps of 2 once powerDirection is 0 or 1.
                // Each direction flips after passing 85 or 48 going up, or dropping below 5 or 2
                // going down.
                if (this.angleDirection == 0) {
                    this.angle += 5;
                    if (this.angle > 85) {
                        this.angleDirection = 1;
                    }
                } else if (this.angleDirection == 1) {
                    this.angle -= 5;
                    if (this.angle < 5) {
                        this.angleDirection = 0;
                    }
                }

                if (this.powerDirection == 0) {
                    this.power += 2;
                    if (this.power > 48) {
                        this.powerDirection = 1;
                    }
                } else if (this.powerDirection == 1) {
                    this.power -= 2;
                    if (this.power < 2) {
                        this.powerDirection = 0;
                    }
                }
            }
        }

        // Repaints on every tick, paused or not, so the pause box and the odometer's one-frame
        // eddies are shown.
        this.repaint();
    }
}
