/*
 * Records a two-record run into a MovementBuffer, saves it to bytes and loads it into a second
 * buffer. It then steps through the replay and checks that each move returns with the same kind,
 * start, duration and start point. The replay calls mirror the recording: initAsReplay,
 * initFirstReplay, and initNextReplay for the second record. The second test shows ReportChecker
 * marking the report invalid at the second of two logged boosts but not at the first.
 */
package com.melverio.game.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.game.model.MotionPoint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

/** A run recorded as Ninjar records it, saved, loaded and replayed as ReplayNinjar reads it. */
public class MovementsTest {

	/** Still until 500, on the ground until 1500, then a jump held down on the next island. */
	private static byte[] recordRun() throws IOException {
		ReportChecker checker = new ReportChecker();
		checker.reset();
		MovementBuffer rec = new MovementBuffer(4096, checker);
		Movements m = rec.getMovements();
		// getAcc(true) later returns the second value, -900, and getAcc(false) the first, -300.
		m.setAcc(-300f, -900f);
		rec.initAsRecord();
		m.setStartx(100f, 0f);
		m.reset(568.75f, 0f);
		// Still from time 0 until startMove at 500, so that move counts as finished at 500 and not
		// at 499.
		m.initDontMove(568.75f, 0f, 0L);
		rec.initFirstRecord(0L);
		m.startMove(500L);
		// The ground move runs from 500 to 1500, so its lasting is 1000.
		m.endMove(1100f, 0f, 1500L);

		// The second record starts at 3000, which becomes the replay's start time after
		// initNextReplay.
		rec.initNextRecord(3000L);
		m.setStartx(2000f, 1000f);
		MotionPoint takeoff = new MotionPoint();
		// Takeoff at (50, 1000) with touch set; the replayed jump reports this start point and
		// keeps the flag.
		takeoff.set(50f, 1000f, 1000f, 0f, 0f);
		takeoff.setTouch(true);
		takeoff.setTime(3000L);
		m.nextParabola(Movements.MOVE_PARABOLA, new Point(), takeoff, null);
		// Ends at 3800, giving the jump a lasting of 3800 - 3000 = 800.
		m.endMove(2600f, 900f, 3800L);
		rec.endRecords();

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		rec.save(out);
		return out.toByteArray();
	}

	@Test
	public void recordedRunReplaysSameMoves() throws IOException {
		MovementBuffer play = new MovementBuffer(4096, new ReportChecker());
		play.load(new ByteArrayInputStream(recordRun()));
		Movements m = play.getMovements();
		assertEquals(-900f, m.getAcc(true), 0f);
		assertEquals(-300f, m.getAcc(false), 0f);

		play.initAsReplay();
		play.initFirstReplay();
		assertEquals(0L, m.getStartTime());
		// The first record holds two moves, the still one and the ground one.
		assertEquals(2, m.size());
		m.nextMove(null, null);
		assertEquals(Movements.MOVE_DONT, m.currentMove().getId());
		assertFalse(m.currentMove().isFinish(499L));
		assertTrue(m.currentMove().isFinish(500L));
		m.nextMove(null, null);
		Move ground = m.currentMove();
		assertEquals(Movements.MOVE_ONGROUND, ground.getId());
		assertEquals(500L, ground.getStart());
		assertEquals(1000, ground.getLasting());
		assertFalse(m.hasNext());
		// One record is still left, so the buffer reads unfinished until initNextReplay starts the
		// last record.
		assertFalse(play.isFinished());

		play.initNextReplay();
		assertTrue(play.isFinished());
		assertEquals(3000L, m.getStartTime());
		m.nextMove(null, null);
		ParabolaMove jump = (ParabolaMove) m.currentMove();
		assertEquals(Movements.MOVE_PARABOLA, jump.getId());
		assertTrue(jump.isTouch());
		assertEquals(800, jump.getLasting());
		Point start = new Point();
		jump.getStartPoint(start, null);
		assertEquals(50f, start._x, 0f);
		assertEquals(1000f, start._y, 0f);
	}

	@Test
	public void boostsCloserThanTheLimitInvalidateTheReport() {
		ReportChecker checker = new ReportChecker();
		checker.reset();
		MovementBuffer rec = new MovementBuffer(4096, checker);
		Movements m = rec.getMovements();
		rec.initAsRecord();
		m.reset(0f, 0f);
		m.initDontMove(0f, 0f, 0L);
		rec.initFirstRecord(0L);
		// A boosted move from time 0; each logBoost follows an endMove.
		m.startWithBoost(0L);
		m.endMove(3000f, 0f, 4800L);
		m.logBoost();
		assertFalse(checker.isInvalide());
		m.endMove(3500f, 0f, 9000L);
		m.logBoost();
		// The boost logged after the move that ended at 9000 makes the report invalid; the one
		// after 4800 did not.
		assertTrue(checker.isInvalide());
	}
}
