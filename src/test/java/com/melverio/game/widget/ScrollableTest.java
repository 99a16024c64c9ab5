package com.melverio.game.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.melverio.D;
import com.melverio.game.GameDatas;
import com.melverio.game.model.GameContext;
import com.melverio.game.scene.ShopScene;
import com.melverio.game.ui.AvatorAdapter;
import com.melverio.game.ui.AvatorList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollableTest {

	private static final float CELL = 64f;

	private GameDatas _datas;
	private AvatorAdapter _adapter;
	private AvatorList _list;

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		GameContext context = new GameContext(app, new Handler(Looper.getMainLooper()),
				D.createCompMgr(app));
		_datas = new GameDatas(app);
		// no activity here, so the scene plays no sound
		ShopScene scene = new ShopScene(2, context, null, _datas) {
			@Override
			public void playAvatorSound() {
			}
		};
		// the list as ShopScene lays it out: five 64 px cells, horizontal
		Scrollable.LayoutParam param = Scrollable.getLayoutParam(5 * CELL, CELL, CELL, CELL, 0);
		param._horizontal = true;
		_adapter = new AvatorAdapter(context);
		_list = new AvatorList(_adapter, param, scene);
		_list.init(0);
	}

	private boolean touch(int action, float x) {
		return _list.onModelTouch(x, CELL / 2, MotionEvent.obtain(0, 0, action, x, CELL / 2, 0));
	}

	private void settle() {
		for (int i = 0; i < 200 && _list.isScroll(); i++) {
			_list.update(0.03f);
		}
		assertFalse(_list.isScroll());
	}

	@Test
	public void tapSelectsTheTappedAvatarAndCentresIt() {
		float x = 3.5f * CELL; // the fourth visible cell
		int tapped = (int) ((x - _list.getScroll()) / CELL);
		touch(MotionEvent.ACTION_DOWN, x);
		touch(MotionEvent.ACTION_UP, x);
		settle();

		assertEquals(_adapter.getElement(tapped).getId(), _datas.getSelectNinjar());
		// at rest on a cell boundary, the tapped avatar in the centre, wrapped into the middle
		// repeat
		float s = _list.getScroll();
		assertEquals(0f, s % CELL, 0.01f);
		int first = Math.round(-s / CELL);
		assertEquals(tapped % 6, (first + 2) % 6);
		assertEquals(_adapter.getStopRepeats(), first / 6);
	}

	@Test
	public void dragSelectsNothingAndRestsOnACell() {
		float start = _list.getScroll();
		int before = _datas.getSelectNinjar();
		touch(MotionEvent.ACTION_DOWN, 200);
		for (int x = 190; x >= 150; x -= 10) {
			touch(MotionEvent.ACTION_MOVE, x);
		}
		assertEquals(start - 50, _list.getScroll(), 0.01f);
		touch(MotionEvent.ACTION_UP, 150);
		settle();
		assertEquals(0f, _list.getScroll() % CELL, 0.01f);
		// the avatar now in the centre is the selected one, not the pressed one
		int centre = Math.round(-_list.getScroll() / CELL) + 2;
		assertEquals(_adapter.getElement(centre).getId(), _datas.getSelectNinjar());
		assertTrue(before != _datas.getSelectNinjar());
	}

	@Test
	public void offsetStaysInsideTheContent() {
		// 60 cells of 64 px shown 320 px at a time
		_list.scrollTo(500);
		assertEquals(0f, _list.getScroll(), 0f);
		_list.scrollTo(-100000);
		assertEquals(320 - 60 * CELL, _list.getScroll(), 0f);

		_list.scrollTo(0);
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 200);
		assertEquals(0f, _list.getScroll(), 0f);
		touch(MotionEvent.ACTION_UP, 200);

		// a press outside the list is not the list's
		assertFalse(_list.onModelTouch(10, 100,
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0)));
	}
}
