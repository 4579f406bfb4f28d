/*
 * Defines a fixed table of 78 images for the game and a named int index for each one. The
 * constructor builds the table in index order and hands it to the inherited registerTextures, so
 * each constant equals the array position of the Texture it names. The constants only stay correct
 * while that order holds: adding, removing or reordering an entry means renumbering every constant
 * after it. Related images, such as the four-frame ninja poses, sit on consecutive indices.
 */
package com.ralvalor.game.ninjaer;

import com.ralvalor.game.opengl.AbstractGLTextures;
import com.ralvalor.game.opengl.Texture;

/**
 * The constructor is the only behaviour defined here; everything else done with the registered
 * textures, including the deleteGLTexture call made from Game, is inherited from
 * AbstractGLTextures.
 */
public class GLTextures extends AbstractGLTextures
{
	/**
	 * Index 0 and BLACK_MOON at 55 are the only entries built with a trailing true argument.
	 * MOON_MASK has the same two size pairs as MOONLIGHT at 52: 266 by 215 inside 512 by 256.
	 */
	public static final int MOON_MASK = 0;
	/**
	 * The sky is the only jpg outside the M_ series and the largest entry, 800 by 480 inside 1024
	 * by 512. Game draws it through a Bitmap with ScaleType.FitScreen.
	 */
	public static final int BG_SKY = 1;
	/**
	 * The two bird images share one size, 17 by 15 inside 32 by 16, at adjacent indices 2 and 3.
	 */
	public static final int BIRD_01 = 2;
	public static final int BIRD_02 = 3;
	
	public static final int MOON = 4;
	/**
	 * The ninja poses come in three runs of four frames: down at 5 to 8, fly at 9 to 12 and up at
	 * 13 to 16. Each run follows the order of its file suffixes, and every frame is 59 by 61
	 * inside 64 by 64.
	 */
	public static final int NINJA_DOWN_01 = 5;
	public static final int NINJA_DOWN_02 = 6;
	public static final int NINJA_DOWN_03 = 7;
	public static final int NINJA_DOWN_04 = 8;
	
	public static final int NINJA_FLY_01 = 9;
	public static final int NINJA_FLY_02 = 10;
	public static final int NINJA_FLY_03 = 11;
	public static final int NINJA_FLY_04 = 12;

	public static final int NINJA_UP_01 = 13;
	public static final int NINJA_UP_02 = 14;
	public static final int NINJA_UP_03 = 15;
	public static final int NINJA_UP_04 = 16;
	/**
	 * Two ribbon images of equal size, 79 by 10 inside 128 by 16.
	 */
	public static final int RIBBON_01 = 17;
	public static final int RIBBON_02 = 18;
	/**
	 * Eleven jpg images at 19 to 29. They are the only entries whose first size pair, 256 by 512,
	 * already equals the second pair.
	 */
	public static final int M_01 = 19;
	public static final int M_02 = 20;
	public static final int M_03 = 21;
	public static final int M_04 = 22;
	public static final int M_05 = 23;
	public static final int M_06 = 24;
	public static final int M_07 = 25;
	public static final int M_08 = 26;
	public static final int M_09 = 27;
	public static final int M_10 = 28;
	public static final int M_11 = 29;
	/**
	 * Sizes differ within a colour group from 30 to 48. For example, BLUE_01 is 64 by 66 inside 64
	 * by 128 while BLUE_03 is 38 by 57 inside 64 by 64, so one colour does not imply one size.
	 */
	public static final int BLUE_01 = 30;
	public static final int BLUE_02 = 31;
	public static final int BLUE_03 = 32;
	public static final int BROWN_01 = 33;
	public static final int BROWN_02 = 34;
	public static final int BROWN_03 = 35;
	public static final int GREEN_01 = 36;
	public static final int GREEN_02 = 37;
	public static final int GREEN_03 = 38;
	public static final int PURPLE_01 = 39;
	public static final int PURPLE_02 = 40;
	public static final int RED_01 = 41;
	public static final int RED_02 = 42;
	public static final int RED_03 = 43;
	public static final int RED_04 = 44;
	public static final int YELLOW_01 = 45;
	public static final int YELLOW_02 = 46;
	public static final int YELLOW_03 = 47;
	public static final int YELLOW_04 = 48;
	/**
	 * Coin and shoe are 25 by 25 and 31 by 27, each inside 32 by 32.
	 */
	public static final int COIN = 49;
	public static final int SHOE = 50;
	/**
	 * The start tip is 271 by 28 inside 512 by 32. Game draws it only while its ninja reports
	 * isInit.
	 */
	public static final int START_TIP = 51;
	
	public static final int MOONLIGHT = 52;
	/**
	 * The two number strips are the only entries built with a trailing int, 10. Each is 200 by 20
	 * inside 256 by 32.
	 */
	public static final int NUMBER_NORMAL = 53;
	public static final int NUMBER_DOUBLE = 54;
	public static final int BLACK_MOON = 55;
	public static final int ADD = 56;
	/**
	 * GOOD, GREAT and PERFECT at 57 to 59 share one size, 175 by 28 inside 256 by 32, so they can
	 * replace one another in the same slot.
	 */
	public static final int GOOD = 57;
	public static final int GREAT = 58;
	public static final int PERFECT = 59;
	public static final int NINJA_OVER = 60;
	
	/**
	 * The double variants repeat the down, fly and up runs of four at 61 to 72, in the same order
	 * as the single runs at 5 to 16. They are 59 by 64 rather than 59 by 61.
	 */
	public static final int NINJA_DOUBLE_DOWN_01 = 61;
	public static final int NINJA_DOUBLE_DOWN_02 = 62;
	public static final int NINJA_DOUBLE_DOWN_03 = 63;
	public static final int NINJA_DOUBLE_DOWN_04 = 64;
	public static final int NINJA_DOUBLE_FLY_01 = 65;
	public static final int NINJA_DOUBLE_FLY_02 = 66;
	public static final int NINJA_DOUBLE_FLY_03 = 67;
	public static final int NINJA_DOUBLE_FLY_04 = 68;
	public static final int NINJA_DOUBLE_UP_01 = 69;
	public static final int NINJA_DOUBLE_UP_02 = 70;
	public static final int NINJA_DOUBLE_UP_03 = 71;
	public static final int NINJA_DOUBLE_UP_04 = 72;
	
	/**
	 * Four cloud images at 73 to 76, all 200 by 70 inside 256 by 128.
	 */
	public static final int CLOUD_01 = 73;
	public static final int CLOUD_02 = 74;
	public static final int CLOUD_03 = 75;
	public static final int CLOUD_04 = 76;
	
	/**
	 * This is the highest index. The table holds 78 entries, 0 to 77, so a texture appended after
	 * it would take 78 and would need a matching constant.
	 */
	public static final int PASS_TIP = 77;

	/**
	 * Each entry gives a file name, two zeros and then two size pairs. In every entry the second
	 * pair is a power of two in each direction and no smaller than the first, for example 266 by
	 * 215 inside 512 by 256, or 64 by 66 inside 64 by 128.
	 */
	public GLTextures()
    {
    	// The bare number comments mark the array position each entry lands at, and must agree
    	// with the constants above.
    	Texture[] textures = {
			// 0
			new Texture("moon_mask.png", 0, 0, 266, 215, 512, 256, true),
			
			// 1
			new Texture("bg_sky.jpg", 0, 0, 800, 480, 1024, 512),
			
			// 2
    		new Texture("bird_01.png", 0, 0, 17, 15, 32, 16),
    		
    		// 3
    		new Texture("bird_02.png", 0, 0, 17, 15, 32, 16),
                
    		// 4
    		new Texture("moon.png", 0, 0, 216, 216, 256, 256),

    		// 5----------------------------------------------------
    		new Texture("ninja_down_01.png", 0, 0, 59, 61, 64, 64),
    		
			new Texture("ninja_down_02.png", 0, 0, 59, 61, 64, 64),
			
			new Texture("ninja_down_03.png", 0, 0, 59, 61, 64, 64),
            
			// 8
			new Texture("ninja_down_04.png", 0, 0, 59, 61, 64, 64),
			
			// 9----------------------------------------------------
			new Texture("ninja_fly_01.png", 0, 0, 59, 61, 64, 64),
	    	
	    	// 10
			new Texture("ninja_fly_02.png", 0, 0, 59, 61, 64, 64),
	        
			// 11
			new Texture("ninja_fly_03.png", 0, 0, 59, 61, 64, 64),
	    	
	    	// 12
	    	new Texture("ninja_fly_04.png", 0, 0, 59, 61, 64, 64),
			
	    	// 13----------------------------------------------------
	    	new Texture("ninja_up_01.png", 0, 0, 59, 61, 64, 64),
            
	    	// 14
			new Texture("ninja_up_02.png", 0, 0, 59, 61, 64, 64),
			
			// 15
			new Texture("ninja_up_03.png", 0, 0, 59, 61, 64, 64),
	    	
			// 16
			new Texture("ninja_up_04.png", 0, 0, 59, 61, 64, 64),
            
	    	// 17----------------------------------------------------
	    	new Texture("ribbon_01.png", 0, 0, 79, 10, 128, 16),
            
	    	// 18
	    	new Texture("ribbon_02.png", 0, 0, 79, 10, 128, 16),
            
	    	// 19----------------------------------------------------
	        new Texture("m_01.jpg", 0, 0, 256, 512, 256, 512),
    	    
    	    // 20
            new Texture("m_02.jpg", 0, 0, 256, 512, 256, 512),
    	    
    	    // 21
            new Texture("m_03.jpg", 0, 0, 256, 512, 256, 512),
    	    
    	    // 22
            new Texture("m_04.jpg", 0, 0, 256, 512, 256, 512),
    	    
    	    // 23
            new Texture("m_05.jpg", 0, 0, 256, 512, 256, 512),
    	    
    	    // 24
            new Texture("m_06.jpg", 0, 0, 256, 512, 256, 512),
    	    
    	    // 25
    	    new Texture("m_07.jpg", 0, 0, 256, 512, 256, 512),
    	    
    	    // 26
    	    new Texture("m_08.jpg", 0, 0, 256, 512, 256, 512),
    	    
    	    // 27
    	    new Texture("m_09.jpg", 0, 0, 256, 512, 256, 512),
    	    
    	    // 28
    	    new Texture("m_10.jpg", 0, 0, 256, 512, 256, 512),
    	    
    	    // 29
    	    new Texture("m_11.jpg", 0, 0, 256, 512, 256, 512),
    	    
    	    // 30
	        new Texture("blue_01.png", 0, 0, 64, 66, 64, 128),
	        
	        // 31
	        new Texture("blue_02.png", 0, 0, 64, 66, 64, 128),
	        
	        // 32
	        new Texture("blue_03.png", 0, 0, 38, 57, 64, 64),
	        
	        // 33
	        new Texture("brown_01.png", 0, 0, 27, 32, 32, 32),
	        
	        // 34
	        new Texture("brown_02.png", 0, 0, 32, 43, 32, 64),
	        
	        // 35
	        new Texture("brown_03.png", 0, 0, 46, 50, 64, 64),
	        
	        // 36
	        new Texture("green_01.png", 0, 0, 64, 66, 64, 128),
	        
	        // 37
	        new Texture("green_02.png", 0, 0, 64, 44, 64, 64),
	        
	        // 38
	        new Texture("green_03.png", 0, 0, 62, 32, 64, 32),
	        
	        // 39
	        new Texture("purple_01.png", 0, 0, 45, 51, 64, 64),
	        
	        // 40
	        new Texture("purple_02.png", 0, 0, 64, 66, 64, 128),
	        
	        // 41
	        new Texture("red_01.png", 0, 0, 64, 66, 64, 128),
	        
	        // 42
	        new Texture("red_02.png", 0, 0, 24, 37, 32, 64),
	        
	        // 43
	        new Texture("red_03.png", 0, 0, 24, 37, 32, 64),
	        
	        // 44
	        new Texture("red_04.png", 0, 0, 24, 29, 32, 32),
	        
	        // 45
	        new Texture("yellow_01.png", 0, 0, 33, 64, 64, 64),
	        
	        // 46
	        new Texture("yellow_02.png", 0, 0, 33, 64, 64, 64),
	        
	        // 47
	        new Texture("yellow_03.png", 0, 0, 64, 66, 64, 128),
	        
	        // 48
	        new Texture("yellow_04.png", 0, 0, 18, 27, 32, 32),
	        
	        // 49
	        new Texture("coin.png", 0, 0, 25, 25, 32, 32),
	        
	        // 50
	        new Texture("shoe.png", 0, 0, 31, 27, 32, 32),
	        
	        // 51
	        new Texture("start_tip.png", 0, 0, 271, 28, 512, 32),
	        
	        // 52
	        new Texture("moonlight.png", 0, 0, 266, 215, 512, 256),
	        
	        // 53
	        new Texture("number_normal.png", 0, 0, 200, 20, 256, 32, 10),
	        
	        // 54
	        new Texture("number_double.png", 0, 0, 200, 20, 256, 32, 10),
	        
	        // 55
	        new Texture("black_moon.png", 0, 0, 183, 183, 256, 256, true),
	        
	        // 56
	        new Texture("add.png", 0, 0, 13, 14, 16, 16),
	        
	        // 57
	        new Texture("good.png", 0, 0, 175, 28, 256, 32),
	        
	        // 58
	        new Texture("great.png", 0, 0, 175, 28, 256, 32),
	        
	        // 59
	        new Texture("perfect.png", 0, 0, 175, 28, 256, 32),
	        
	        // 60
	        new Texture("ninja_over.png", 0, 0, 49, 54, 64, 64),
	        
	        // 61
	    	new Texture("ninja_double_down_01.png", 0, 0, 59, 64, 64, 64),
    		
	    	// 62
			new Texture("ninja_double_down_02.png", 0, 0, 59, 64, 64, 64),
			
			// 63
			new Texture("ninja_double_down_03.png", 0, 0, 59, 64, 64, 64),
            
			// 64
			new Texture("ninja_double_down_04.png", 0, 0, 59, 64, 64, 64),
			
			// 65
	    	new Texture("ninja_double_fly_01.png", 0, 0, 59, 64, 64, 64),
	    	
	    	// 66
			new Texture("ninja_double_fly_02.png", 0, 0, 59, 64, 64, 64),
	        
			// 67
			new Texture("ninja_double_fly_03.png", 0, 0, 59, 64, 64, 64),
	    	
	    	// 68
	    	new Texture("ninja_double_fly_04.png", 0, 0, 59, 64, 64, 64),
			
	    	// 69
	    	new Texture("ninja_double_up_01.png", 0, 0, 59, 64, 64, 64),
            
	    	// 70
			new Texture("ninja_double_up_02.png", 0, 0, 59, 64, 64, 64),
			
			// 71
			new Texture("ninja_double_up_03.png", 0, 0, 59, 64, 64, 64),
	    	
			// 72
			new Texture("ninja_double_up_04.png", 0, 0, 59, 64, 64, 64),
			
			// 73
			new Texture("cloud_01.png", 0, 0, 200, 70, 256, 128),
			
			// 74
			new Texture("cloud_02.png", 0, 0, 200, 70, 256, 128),
			
			// 75
			new Texture("cloud_03.png", 0, 0, 200, 70, 256, 128),
			
			// 76
			new Texture("cloud_04.png", 0, 0, 200, 70, 256, 128),
			
			// 77 ----------------------------------------------------
	        new Texture("pass_tip.png", 0, 0, 127, 25, 128, 32),
        };
        
        // The array position of each Texture is the index that callers later use, for example
        // GLTextures.BG_SKY with the value 1.
        // This table is the 480x800 set; the two smaller sets are passed as null, so the only
        // textures registered here are the ones in this table.
        registerTextures(null, null, textures);
    }
}
