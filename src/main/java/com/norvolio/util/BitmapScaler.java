/*
 * Resizes bitmaps by factors read from GameConfig, or from the screen size against an 800x480
 * base. Each public method loads the shared static scaleX and scaleY pair and then lets
 * applyScaleSync merge the two by the flag before resizing. A bitmap is returned unchanged when
 * both loaded factors are exactly 1, because that check comes before the merge.
 */
package com.norvolio.util;

import android.graphics.Bitmap;

import com.norvolio.util.game.GameConfig;

public final class BitmapScaler{
	
	private static float scaleX;
	private static float scaleY;
	/**
	 * Private and never assigned in this class, so it stays false and the else branches, which
	 * swap the X and Y sources, are the ones taken.
	 */
	private static boolean useAltScale = false;	
	
	public static final Bitmap scaleBitmap(Bitmap bitmap, final int argScaleFlag) {
		if(useAltScale){
			scaleX=GameConfig.scaleX;
			scaleY=GameConfig.scaleY;			
		}else{
			scaleX=GameConfig.scaleY;
			scaleY=GameConfig.scaleX;
		}
		if(scaleX !=1.0f || scaleY !=1.0f){
			applyScaleSync(argScaleFlag);
			// Sizes are truncated by the int cast, so a 101x51 bitmap at 0.5 becomes 50x25.
			bitmap = Bitmap.createScaledBitmap(bitmap, 
					(int)(bitmap.getWidth() * scaleX), 
					(int)(bitmap.getHeight() * scaleY), false);		
		}
		return bitmap;
	}

	/**
	 * Flag 1 copies X into Y, 2 copies Y into X, 3 sets both to the smaller and 4 to the larger,
	 * which keeps the aspect ratio; any other flag leaves the axes separate. For example, X 1.5
	 * and Y 1.2 with flag 3 give 1.2 on both.
	 */
	private static void applyScaleSync(final int argScaleFlag) {
		if(1==argScaleFlag){
				scaleY=scaleX;//x as base
			}else if(2 ==argScaleFlag){
				//y as base
				scaleX=scaleY;				
			}else if(3==argScaleFlag ){//smaller as base
				scaleX=scaleX<scaleY ? scaleX:scaleY;
				scaleY=scaleX;
			}else if(4==argScaleFlag){//bigger as base
				scaleX=scaleX>scaleY ? scaleX:scaleY;
				scaleY=scaleX;
			}
	}	
	public static final Bitmap scaleBitmapWide(Bitmap bitmap, final int argScaleFlag) {
		if(useAltScale){
			scaleX=GameConfig.scaleXAlt;
			scaleY=GameConfig.scaleYAlt;			
		}else{
			scaleX=GameConfig.scaleYAlt;
			scaleY=GameConfig.scaleXAlt;
		}
		if(scaleX !=1.0f || scaleY !=1.0f){
			applyScaleSync(argScaleFlag);

			bitmap = Bitmap.createScaledBitmap(bitmap, 
					(int)(bitmap.getWidth()*scaleX), 
					(int)(bitmap.getHeight()*scaleY), false);
		}
		return bitmap;
	}

	public static final Bitmap scaleBitmapToScreen(Bitmap bitmap, final int argScaleFlag){
		if(useAltScale){
			scaleX=(float)GameConfig.screenLong / 800f;
			scaleY =(float)GameConfig.screenShort/480f;			
		}else{	
			scaleX = (float)GameConfig.screenShort/480f;
			scaleY=(float)GameConfig.screenLong / 800f;
		}		
		if(scaleX !=1.0f || scaleY !=1.0f){
			applyScaleSync(argScaleFlag);

			bitmap = Bitmap.createScaledBitmap(bitmap, 
					(int)(bitmap.getWidth()*scaleX), 
					(int)(bitmap.getHeight()*scaleY),false);
		}
		return bitmap;	
	}
    
}
