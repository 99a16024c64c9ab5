/*
 * Builds the ComponentManager from a fixed table of components: __initall fills an array of
 * COMPONENTS slots, each at its component's __ID, and createCompMgr hands that array to init. The
 * only entry is the framework component, which holds one 512x512 image and texture made from the
 * text buffer asset.
 */
package com.melverio.framework;

import android.content.Context;

import com.melverio.game.model.ComponentManager;
import com.melverio.game.model.FixComponent;
import com.melverio.game.textures.OpenGLImage;
import com.melverio.game.textures.ResPath;
import com.melverio.game.textures.Texture;

public class D {
	
	
	public static class framework{
		public static final int __ID = 0;


		public static final int TEXTBUFFER = 0;

		/**
		 * Also used as the total component count COMPONENTS, so the component array has one slot.
		 */
		public static final int __SIZE = 1;


	}

	public static final int COMPONENTS = framework.__SIZE;

	public static ComponentManager createCompMgr(Context context){
		ComponentManager compMgr = new ComponentManager();
		compMgr.init(__initall(context));
		return compMgr;
	}
	
	
	
	/**
	 * Example: lastId 0 gives 1.
	 */
	public static int genComponentId(int lastId){
		return lastId+1;
	}
	public static final FixComponent initframework(Context context){
		OpenGLImage[] ii = new OpenGLImage[1];
		ii[framework.TEXTBUFFER] = new OpenGLImage( ResPath.asset("images/framework/textbuffer.png"), 512f,512f);

		Texture[] tt = new Texture[1];
		tt[framework.TEXTBUFFER] = new Texture(ii[framework.TEXTBUFFER], 512f, 512f );

		return new FixComponent(context, framework.__ID, ii, tt);
	}

	public static final FixComponent[] __initall(Context context){
		FixComponent[] ff = new FixComponent[COMPONENTS];
		ff[D.framework.__ID] = initframework(context);

		return ff;
	}



}
