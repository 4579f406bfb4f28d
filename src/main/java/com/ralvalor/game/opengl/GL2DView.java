package com.ralvalor.game.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.ralvalor.game.layout.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** OpenGL的2D视图 */
public class GL2DView extends GLSurfaceView implements GLSurfaceView.Renderer
{
	private AbstractGame _game;
	private AbstractGLTextures _textures;
	private float _width, _height;
	public GL2DView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public GL2DView(Context context)
	{
		super(context);
		init();
	}

	private void init()
	{
		setRenderer(this);
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}

	public void bindGame(AbstractGame game, AbstractGLTextures textures)
	{
		_game = game;
		_textures = textures;
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		// The projection is left as identity; the ortho matrix goes onto the modelview, mapping
		// pixels with the origin at bottom left.
		gl.glClearDepthf(1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// UPDATE OPENGL PROJECTION
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// 为2D的不需要关注z轴坐标
		gl.glOrthof(0, _width, 0, _height, -1, 1);
		_game.drawFrame(gl);
	}

	@Override
	public void onSurfaceChanged(GL10 gl10, int w, int h)
	{
		// Stored for the ortho setup in onDrawFrame, which runs after this on the render thread.
		_width = w;
		_height = h;
		gl10.glViewport(0, 0, w, h);
		Screen.CURRENT_SCREEN.setBounds(w, h);
	}

	/** Called when the surface is created or recreated. */

	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig config)
	{

		gl10.glClearDepthf(1.0f); // 设置深度缓存
		// Depth testing is off, so draw order alone sets what lands on top; the depth settings
		// below have no effect on it.
		gl10.glDisable(GL10.GL_DEPTH_TEST); // 禁用深度测试
		gl10.glEnable(GL10.GL_BLEND);
		// Standard alpha blending: source times alpha plus destination times 1 - alpha.
		gl10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);// 混合因子
																			// alpha，1-alpha。
		gl10.glDepthFunc(GL10.GL_LEQUAL); // 所作深度测试的类型
		gl10.glShadeModel(GL10.GL_SMOOTH); // 启用阴影平滑
		gl10.glClearColor(0, 0, 0, 0);

		gl10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl10.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);
		gl10.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);

		gl10.glEnable(GL10.GL_TEXTURE_2D);
		// you must enable the use of the vertex array client state
		gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// Texture Coord data.
		// we must enable texture coordinate
		// if you are not using texture, you do not need this line
		gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// Runs again whenever the surface is recreated, since earlier GL objects may no longer
		// exist.
		_textures.initTextures(this.getResources(), gl10);
	}

}
