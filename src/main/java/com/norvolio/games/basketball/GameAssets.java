/*
 * Loads the game's bitmaps from app assets under "theme/<theme>/", scales them with BitmapScaler
 * and keeps them in public static fields for drawing code, with recycleAll freeing them again.
 * loadAll fetches the scoreboard, fire and yellow-ball images through loadThemedBitmap. It fetches
 * the ball frames, wall and floor for each mode through one of two lazily built instances whose
 * paths sit under "/2points" or "/3points". Every load decodes the file, scales it, and recycles
 * the unscaled original when the scaler returned a new bitmap. Loading and recycling are static,
 * so the fields hold one shared set of images.
 */
package com.norvolio.games.basketball;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.norvolio.games.basketball.gameplay.LevelConfig;
import com.norvolio.util.BitmapScaler;
import com.norvolio.util.StackTraces;
import com.norvolio.util.game.GameConfig;
import com.norvolio.util.view.AEBaseApplication;

import java.io.IOException;
import java.io.InputStream;

public final class GameAssets {
    /**
     * Built on first use by twoPointConfig and threePointConfig and reused afterwards; the two
     * differ only in the mode folder written into their paths.
     */
    private static GameAssets twoPointInstance;
    private static GameAssets threePointInstance;
    
    // scoreboard bitmaps
    public static Bitmap scoreBoardBackground;
    public static Bitmap comeOnImage;
    public static Bitmap point2Image;
    public static Bitmap point3Image;
    public static Bitmap gameOverImage;
    public static Bitmap greatImage;
    /**
     * Private, so it is loaded in loadAll and freed in recycleAll but cannot be read outside this
     * class.
     */
    private static Bitmap noImage;
    public static Bitmap pointsImage;
    /**
     * Three flame images; null until either loadAll or recycleAll creates the array.
     */
    public static Bitmap[] fireImages;

    // backgrounds
    public static Bitmap twoPointWallImage;
    public static Bitmap threePointWallImage;
    public static Bitmap twoPointFloorImage;
    public static Bitmap threePointFloorImage;
    
    // ball animation
    public static Bitmap[] twoPointLeftFrames = new Bitmap[5];
    public static Bitmap[] twoPointRightFrames = new Bitmap[5];
    public static Bitmap[] threePointLeftFrames = new Bitmap[5];
    public static Bitmap[] threePointRightFrames = new Bitmap[5];
    
    /**
     * Sixteen frames filled by loadAll; recycleAll recycles them but leaves the references in
     * place.
     */
    public static Bitmap[] yellowBallFrames = new Bitmap[16];
    /**
     * Read once at class initialization, so AEBaseApplication.getInstance() has to return the
     * application before anything first touches GameAssets.
     */
    private static AssetManager assets = AEBaseApplication.getInstance().getAssets();

    // asset paths and their indexes
    private String[] paths;
    /**
     * Static although paths belongs to each instance: every construction writes the same numbers 0
     * to 9, so one set of indexes addresses the paths of either mode instance.
     */
    private static int ballLeft1Index;
    private static int ballRight1Index;
    private static int ballLeft2Index;
    private static int ballRight2Index;
    private static int ballLeft3Index;
    private static int ballRight3Index;
    private static int wallIndex;
    private static int floorIndex;
    private static int gameOverIndex;
    private static int highScoreIndex;
    
    /**
     * Split points for the scaling choice in loadBitmap. Indexes below firstBitmapRangeEnd use
     * scaleBitmap with 0, indexes from there up to secondBitmapRangeEnd use scaleBitmapWide with
     * 3, and the rest use scaleBitmapWide with 0. With both set to 18 and paths filled only at 0
     * to 9, every load shown here takes the first branch.
     */
    private static int firstBitmapRangeEnd = 18;
    private static int secondBitmapRangeEnd = 18;

    /**
     * Leaves paths null; only the private constructor fills it.
     */
    public GameAssets() {
    }

    /**
     * Builds the relative asset paths for one mode folder. For example, "/2points" gives layoutKey
     * + "/2points/basketball_left1.png" at index 0. The game-over and high-score entries use
     * "/background/" and are the same for both modes. Slots 10 to 17 of the 18-entry array stay
     * null.
     */
    private GameAssets(String fileLayout) {
        paths = new String[18];
        
        ballLeft1Index = 0;
        paths[ballLeft1Index] = GameConfig.layoutKey + fileLayout + "/basketball_left1.png";
        ballRight1Index = 1;
        paths[ballRight1Index] = GameConfig.layoutKey + fileLayout + "/basketball_right1.png";
        ballLeft2Index = 2;
        paths[ballLeft2Index] = GameConfig.layoutKey + fileLayout + "/basketball_left2.png";
        ballRight2Index = 3;
        paths[ballRight2Index] = GameConfig.layoutKey + fileLayout + "/basketball_right2.png";
        ballLeft3Index = 4;
        paths[ballLeft3Index] = GameConfig.layoutKey + fileLayout + "/basketball_left3.png";
        ballRight3Index = 5;
        paths[ballRight3Index] = GameConfig.layoutKey + fileLayout + "/basketball_right3.png";
        wallIndex = 6;
        paths[wallIndex] = GameConfig.layoutKey + fileLayout + "/bg_wall.png";
        floorIndex = 7;
        paths[floorIndex] = GameConfig.layoutKey + fileLayout + "/bg_floor.png";
        gameOverIndex = 8;
        paths[gameOverIndex] = GameConfig.layoutKey + "/background/bg_gameover.png";
        highScoreIndex = 9;
        paths[highScoreIndex] = GameConfig.layoutKey + "/background/bg_highscore.png";
    }

    /**
     * Loads the asset at paths[assetIndex] below "theme/<themeName>/". Unlike loadThemedBitmap it
     * has no "common" fallback, so a null themeName becomes the text "null" in the path. If the
     * file cannot be opened or read, it returns null, logging the error only when
     * GameLayout.debugEnabled is set.
     */
    private Bitmap loadBitmap(int assetIndex) {
        Bitmap outBitmap = null;
        InputStream rawBitmapStream = null;
        Bitmap originalBitmap = null;
        
        try {
            String filePath = "theme/" + GameSettings.themeName + "/" + paths[assetIndex];
            rawBitmapStream = assets.open(filePath, AssetManager.ACCESS_STREAMING);
            originalBitmap = BitmapFactory.decodeStream(rawBitmapStream);
            rawBitmapStream.close();
            
            if (assetIndex < firstBitmapRangeEnd) {
                outBitmap = BitmapScaler.scaleBitmap(originalBitmap, 0);
            } else if (assetIndex < secondBitmapRangeEnd) {
                outBitmap = BitmapScaler.scaleBitmapWide(originalBitmap, 3);
            } else {
                outBitmap = BitmapScaler.scaleBitmapWide(originalBitmap, 0);
            }
            
            // Recycle the source only when the scaler made a new bitmap; if it returned the same
            // object, recycling would destroy the result being returned.
            if (outBitmap != originalBitmap) originalBitmap.recycle();
        } catch (IOException e) {
            if (GameLayout.debugEnabled) {
                Log.w("Basketball $$$$$$$$$$$$$", StackTraces.getStackTraceString(e));
            }
        }

        return outBitmap;
    }

    /**
     * Loads a themed asset, using "common" as the theme when themeName is null. With isScreenScale
     * false, the path gets GameConfig.layoutKey in front and goes through scaleBitmap(scaleBy).
     * With true, the path is used as given and goes through scaleBitmapToScreen. Example:
     * "/scoreboard/p2.png" with no theme set opens "theme/common/" + layoutKey +
     * "/scoreboard/p2.png". On an IOException it always logs and returns null.
     */
    public static Bitmap loadThemedBitmap(String path, int scaleBy, boolean isScreenScale) {
        InputStream rawBitmapStream;
        Bitmap originalBitmap;
        Bitmap outputBitmap = null;
        
        try {
            String filePath;
    
            if (!isScreenScale) {
                filePath = "theme/" + (GameSettings.themeName == null ? "common" : GameSettings.themeName) + "/"
                        + GameConfig.layoutKey + path;
                rawBitmapStream = assets.open(filePath, AssetManager.ACCESS_STREAMING);
                originalBitmap = BitmapFactory.decodeStream(rawBitmapStream);
                rawBitmapStream.close();
                outputBitmap = BitmapScaler.scaleBitmap(originalBitmap, scaleBy);
                
                if (outputBitmap != originalBitmap) originalBitmap.recycle();
            } else {
                filePath = "theme/" + (GameSettings.themeName == null ? "common" : GameSettings.themeName) + "/"
                        + path;
                rawBitmapStream = assets.open(filePath, AssetManager.ACCESS_STREAMING);
                originalBitmap = BitmapFactory.decodeStream(rawBitmapStream);
                rawBitmapStream.close();
                outputBitmap = BitmapScaler.scaleBitmapToScreen(originalBitmap, scaleBy);
                
                if (outputBitmap != originalBitmap) originalBitmap.recycle();
            }

        } catch (IOException e) {
            Log.w("GameAssets $$$$$$$$$$$$$", StackTraces.getStackTraceString(e));
        }

        return outputBitmap;
    }

    /**
     * Recycles every bitmap field and sets it to null; the null checks let it run before loadAll,
     * or twice in a row, without throwing.
     */
    public static void recycleAll() {
        if (scoreBoardBackground != null) {
            scoreBoardBackground.recycle();
            scoreBoardBackground = null;
        }
        
        if (comeOnImage != null) {
            comeOnImage.recycle();
            comeOnImage = null;
        }
        
        if (point2Image != null) {
            point2Image.recycle();
            point2Image = null;
        }
        
        if (point3Image != null) {
            point3Image.recycle();
            point3Image = null;
        }
        
        if (gameOverImage != null) {
            gameOverImage.recycle();
            gameOverImage = null;
        }
        
        if (greatImage != null) {
            greatImage.recycle();
            greatImage = null;
        }
        
        if (noImage != null) {
            noImage.recycle();
            noImage = null;
        }
        
        if (pointsImage != null) {
            pointsImage.recycle();
            pointsImage = null;
        }

        // Creates an empty array when loadAll has not run yet, so the indexed checks below find
        // nulls instead of throwing.
        if (fireImages == null) {
            fireImages = new Bitmap[3];
        }
        
        if (fireImages[0] != null) {
            fireImages[0].recycle();
            fireImages[0] = null;
        }
        
        if (fireImages[1] != null) {
            fireImages[1].recycle();
            fireImages[1] = null;
        }
        
        if (fireImages[2] != null) {
            fireImages[2].recycle();
            fireImages[2] = null;
        }
        
        if (twoPointLeftFrames[0] != null) {
            twoPointLeftFrames[0].recycle();
            twoPointLeftFrames[0] = null;
        }
        
        if (twoPointLeftFrames[1] != null) {
            twoPointLeftFrames[1].recycle();
            twoPointLeftFrames[1] = null;
        }
        
        if (twoPointLeftFrames[2] != null) {
            twoPointLeftFrames[2].recycle();
            twoPointLeftFrames[2] = null;
        }
        
        // Slots 3 and 4 hold the same bitmaps as slots 1 and 2 (see loadAll), so recycle is
        // reached for those bitmaps a second time here; each slot is still cleared.
        if (twoPointLeftFrames[3] != null) {
            twoPointLeftFrames[3].recycle();
            twoPointLeftFrames[3] = null;
        }
        
        if (twoPointLeftFrames[4] != null) {
            twoPointLeftFrames[4].recycle();
            twoPointLeftFrames[4] = null;
        }
        
        if (twoPointRightFrames[0] != null) {
            twoPointRightFrames[0].recycle();
            twoPointRightFrames[0] = null;
        }
        
        if (twoPointRightFrames[1] != null) {
            twoPointRightFrames[1].recycle();
            twoPointRightFrames[1] = null;
        }
        
        if (twoPointRightFrames[2] != null) {
            twoPointRightFrames[2].recycle();
            twoPointRightFrames[2] = null;
        }
        
        if (twoPointRightFrames[3] != null) {
            twoPointRightFrames[3].recycle();
            twoPointRightFrames[3] = null;
        }
        
        if (twoPointRightFrames[4] != null) {
            twoPointRightFrames[4].recycle();
            twoPointRightFrames[4] = null;
        }

        if (twoPointWallImage != null) {
            twoPointWallImage.recycle();
            twoPointWallImage = null;
        }
        
        if (twoPointFloorImage != null) {
            twoPointFloorImage.recycle();
            twoPointFloorImage = null;
        }
        
        if (threePointLeftFrames[0] != null) {
            threePointLeftFrames[0].recycle();
            threePointLeftFrames[0] = null;
        }
        
        if (threePointLeftFrames[1] != null) {
            threePointLeftFrames[1].recycle();
            threePointLeftFrames[1] = null;
        }
        
        if (threePointLeftFrames[2] != null) {
            threePointLeftFrames[2].recycle();
            threePointLeftFrames[2] = null;
        }
        
        if (threePointLeftFrames[3] != null) {
            threePointLeftFrames[3].recycle();
            threePointLeftFrames[3] = null;
        }
        
        if (threePointLeftFrames[4] != null) {
            threePointLeftFrames[4].recycle();
            threePointLeftFrames[4] = null;
        }
        
        if (threePointRightFrames[0] != null) {
            threePointRightFrames[0].recycle();
            threePointRightFrames[0] = null;
        }
        
        if (threePointRightFrames[1] != null) {
            threePointRightFrames[1].recycle();
            threePointRightFrames[1] = null;
        }
        
        if (threePointRightFrames[2] != null) {
            threePointRightFrames[2].recycle();
            threePointRightFrames[2] = null;
        }
        
        if (threePointRightFrames[3] != null) {
            threePointRightFrames[3].recycle();
            threePointRightFrames[3] = null;
        }
        
        if (threePointRightFrames[4] != null) {
            threePointRightFrames[4].recycle();
            threePointRightFrames[4] = null;
        }

        if (threePointWallImage != null) {
            threePointWallImage.recycle();
            threePointWallImage = null;
        }
        
        if (threePointFloorImage != null) {
            threePointFloorImage.recycle();
            threePointFloorImage = null;
        }
        
        // Unlike the fields above, these array entries are not set to null, so they keep pointing
        // at recycled bitmaps until loadAll overwrites them.
        for (Bitmap bitmap : yellowBallFrames) {
            if (bitmap != null) bitmap.recycle();
        }
    }

    /**
     * Fills every static bitmap field, overwriting whatever the fields held without recycling it;
     * recycleAll is what frees them. Each twoPointConfig() or threePointConfig() call is evaluated
     * before its index argument. So the instance's constructor has set the static indexes by the
     * time they are read.
     */
    public static void loadAll() {
        scoreBoardBackground = loadThemedBitmap("/scoreboard/bg_score.png", 0, false);
        comeOnImage = loadThemedBitmap("/scoreboard/comeon.png", 0, false);
        point2Image = loadThemedBitmap("/scoreboard/p2.png", 0, false);
        point3Image = loadThemedBitmap("/scoreboard/p3.png", 0, false);
        gameOverImage = loadThemedBitmap("/scoreboard/gameover.png", 0, false);
        greatImage = loadThemedBitmap("/scoreboard/great.png", 0, false);
        noImage = loadThemedBitmap("/scoreboard/no.png", 0, false);
        
        pointsImage = loadThemedBitmap("/scoreboard/points.png", 0, false);
        // A new array on each call, replacing any array that recycleAll left behind.
        fireImages = new Bitmap[3];
        fireImages[0] = loadThemedBitmap("/scoreboard/fire1.png", 0, false);
        fireImages[1] = loadThemedBitmap("/scoreboard/fire2.png", 0, false);
        fireImages[2] = loadThemedBitmap("/scoreboard/fire3.png", 0, false);

        // initialize twoPoint bitmap resources
        twoPointLeftFrames[0] = twoPointConfig().loadBitmap(ballLeft1Index);
        twoPointLeftFrames[1] = twoPointConfig().loadBitmap(ballLeft2Index);
        twoPointLeftFrames[2] = twoPointConfig().loadBitmap(ballLeft3Index);
        // Frames 3 and 4 reuse the bitmaps of frames 1 and 2, so the five-frame sequence runs
        // left1, left2, left3, left2, left3 from only three decoded images.
        twoPointLeftFrames[3] = twoPointLeftFrames[1];
        twoPointLeftFrames[4] = twoPointLeftFrames[2];
        
        twoPointRightFrames[0] = twoPointConfig().loadBitmap(ballRight1Index);
        twoPointRightFrames[1] = twoPointConfig().loadBitmap(ballRight2Index);
        twoPointRightFrames[2] = twoPointConfig().loadBitmap(ballRight3Index);
        twoPointRightFrames[3] = twoPointRightFrames[1];
        twoPointRightFrames[4] = twoPointRightFrames[2];

        twoPointWallImage = twoPointConfig().loadBitmap(wallIndex);
        twoPointFloorImage = twoPointConfig().loadBitmap(floorIndex);

        // Same layout for three-point mode, read through the paths of the "/3points" instance.
        threePointLeftFrames[0] = threePointConfig().loadBitmap(ballLeft1Index);
        threePointLeftFrames[1] = threePointConfig().loadBitmap(ballLeft2Index);
        threePointLeftFrames[2] = threePointConfig().loadBitmap(ballLeft3Index);
        threePointLeftFrames[3] = threePointLeftFrames[1];
        threePointLeftFrames[4] = threePointLeftFrames[2];
        
        threePointRightFrames[0] = threePointConfig().loadBitmap(ballRight1Index);
        threePointRightFrames[1] = threePointConfig().loadBitmap(ballRight2Index);
        threePointRightFrames[2] = threePointConfig().loadBitmap(ballRight3Index);
        threePointRightFrames[3] = threePointRightFrames[1];
        threePointRightFrames[4] = threePointRightFrames[2];

        threePointWallImage = threePointConfig().loadBitmap(wallIndex);
        threePointFloorImage = threePointConfig().loadBitmap(floorIndex);

        // The yellow ball frames pass scaleBy 3, where the scoreboard images pass 0.
        yellowBallFrames[0] = loadThemedBitmap("/ball_yellow/ball1.png", 3, false);
        yellowBallFrames[1] = loadThemedBitmap("/ball_yellow/ball2.png", 3, false);
        yellowBallFrames[2] = loadThemedBitmap("/ball_yellow/ball3.png", 3, false);
        yellowBallFrames[3] = loadThemedBitmap("/ball_yellow/ball4.png", 3, false);
        yellowBallFrames[4] = loadThemedBitmap("/ball_yellow/ball5.png", 3, false);
        yellowBallFrames[5] = loadThemedBitmap("/ball_yellow/ball6.png", 3, false);
        yellowBallFrames[6] = loadThemedBitmap("/ball_yellow/ball7.png", 3, false);
        yellowBallFrames[7] = loadThemedBitmap("/ball_yellow/ball8.png", 3, false);
        yellowBallFrames[8] = loadThemedBitmap("/ball_yellow/ball9.png", 3, false);
        yellowBallFrames[9] = loadThemedBitmap("/ball_yellow/ball10.png", 3, false);
        yellowBallFrames[10] = loadThemedBitmap("/ball_yellow/ball11.png", 3, false);
        yellowBallFrames[11] = loadThemedBitmap("/ball_yellow/ball12.png", 3, false);
        yellowBallFrames[12] = loadThemedBitmap("/ball_yellow/ball13.png", 3, false);
        yellowBallFrames[13] = loadThemedBitmap("/ball_yellow/ball14.png", 3, false);
        yellowBallFrames[14] = loadThemedBitmap("/ball_yellow/ball15.png", 3, false);
        yellowBallFrames[15] = loadThemedBitmap("/ball_yellow/ball16.png", 3, false);
    }

    /**
     * Picks the two-point instance when LevelConfig.isNormalMode() is true and the three-point one
     * otherwise, creating it on first use.
     */
    public static GameAssets getInstance() {
        return LevelConfig.isNormalMode() ? twoPointConfig() : threePointConfig();
    }

    /**
     * Returns a new instance from the public constructor, whose paths stay null; it is neither of
     * the two cached mode instances.
     */
    public static GameAssets create() {
        return new GameAssets();
    }

    /**
     * Creates the "/2points" instance on the first call and returns the cached one afterwards;
     * creating it also writes the shared static indexes.
     */
    private static GameAssets twoPointConfig() {
        if (twoPointInstance == null) {
            twoPointInstance = new GameAssets("/2points");
        }
        
        return twoPointInstance;
    }

    /**
     * Same as twoPointConfig, for the "/3points" folder.
     */
    private static GameAssets threePointConfig() {
        if (threePointInstance == null) {
            threePointInstance = new GameAssets("/3points");
        }
        
        return threePointInstance;
    }
}
