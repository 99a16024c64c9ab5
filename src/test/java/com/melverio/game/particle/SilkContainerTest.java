package com.melverio.game.particle;

import static org.junit.Assert.assertEquals;

import com.melverio.game.model.Ninjar;
import com.melverio.game.scene.GameScene;
import com.melverio.game.speedhiker.GameHarness;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trail behind the player of a started game: a head vertex, then two vertices a point. */
@RunWith(RobolectricTestRunner.class)
public class SilkContainerTest {

	private final GameHarness game = new GameHarness();
	private final Ninjar ninjar = ((GameScene) game.context.getScene(0)).getNinjar();

	/** The vertex count of the strip that drawing hands to glDrawArrays. */
	private static int drawn(SilkContainer silk) {
		final int[] count = new int[1];
		GL10 gl = (GL10) Proxy.newProxyInstance(SilkContainerTest.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, m, args) -> {
					if (m.getName().equals("glDrawArrays")) {
						count[0] = (Integer) args[2];
					}
					return null;
				});
		silk.drawing(gl);
		return count[0];
	}

	@Test
	public void aFullTrailWithinTheShowTimeIsDrawnWhole() {
		SilkContainer silk = new SilkContainer(2, 0xFFBE1D2C, 350);
		silk.reset(0xFFBE1D2C);
		silk.updateSilk(ninjar, 100L, 0.1f, 1f);
		silk.updateSilk(ninjar, 200L, 0.1f, 1f);
		// head and two points, each within the show time
		assertEquals(5, drawn(silk));
	}

	@Test
	public void theClosingVertexOfAnOlderPointIsDrawn() {
		SilkContainer silk = new SilkContainer(2, 0xFFBE1D2C, 350);
		silk.reset(0xFFBE1D2C);
		silk.updateSilk(ninjar, 100L, 0.1f, 1f);
		silk.updateSilk(ninjar, 600L, 0.1f, 1f);
		// head, the new point, and the point 500 ms old, past the show time, as one closing vertex
		assertEquals(4, drawn(silk));
	}
}
