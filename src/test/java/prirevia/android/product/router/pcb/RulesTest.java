package prirevia.android.product.router.pcb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import prirevia.android.product.router.util.Computer;
import prirevia.android.product.router.util.DataUtil;
import prirevia.android.product.router.util.Dot;
import prirevia.android.product.router.util.XHashMap;

/** The board, scoring and geometry rules that routing rests on. */
public class RulesTest {
	private static Vector<Dot> route(int[]... points) {
		return DataUtil.generateDotVectorFromArrays(points);
	}

	@Test
	public void pcbScoresRouteLengthAndStarsAgainstTheAllowance() {
		Pcb pcb = new Pcb();
		// Each pad pair is given as x1, y1, x2, y2.
		pcb.addPads(new int[][] {{1, 1, 5, 1}, {1, 3, 5, 5}});
		pcb.setRouteByPadNumber(1, route(new int[] {1, 1}, new int[] {5, 1}));
		assertFalse(pcb.isAllRouted());
		pcb.setRouteByPadNumber(2, route(new int[] {1, 3}, new int[] {5, 3}, new int[] {5, 5}));
		assertTrue(pcb.isAllRouted());
		// The route lengths are 4 and 4 + 2, giving a total of 10 and a longest route of 6.
		assertEquals(10, pcb.getTotalRouteLength());
		assertEquals(6, pcb.getMaxRouteLength());
		// A route compares equal to its own reversal.
		assertTrue(pcb.isSameRoute(2, route(new int[] {5, 5}, new int[] {5, 3}, new int[] {1, 3})));
		assertEquals(10, pcb.getRouteStarScore(30));
		// Each entry pairs a margin over the allowance of 10 with the stars it earns. A margin of
		// 10 gives 5 stars, 8 to 9 give 4, 6 to 7 give 3, 2 to 5 give 2, and 1 or less gives 1.
		int[][] starsByMargin = {{10, 5}, {9, 4}, {8, 4}, {7, 3}, {6, 3}, {5, 2}, {2, 2}, {1, 1}, {-4, 1}};
		for (int[] s : starsByMargin) assertEquals(s[1], pcb.getRouteStarScore(10 + s[0], 10));
		pcb.removeLastRoute();
		assertFalse(pcb.isConnectedPadNumber(2));
		assertTrue(pcb.isConnectedPadNumber(1));
	}

	@Test
	public void xHashMapKeepsTheOrderOfFirstInsertion() {
		XHashMap<Integer, String> map = new XHashMap<Integer, String>();
		map.put(3, "a");
		map.put(1, "b");
		map.put(2, "c");
		map.put(1, "B");
		// Rewriting key 1 keeps its first place, so the last entry removed is key 2.
		assertTrue(map.removeLast());
		assertNull(map.get(2));
		assertEquals("B", map.get(1));
		map.clear();
		assertTrue(map.isEmpty());
		map.put(5, "d");
		assertTrue(map.removeLast());
		assertTrue(map.isEmpty());
	}

	@Test
	public void aBoardHoldsPointsInsideItsClockwiseOutlineAndOutsideItsHoles() {
		Board board = new Board();
		// The L-shaped outline leaves out the top-right square from (4,4) to (8,8). Each hole is
		// given by two opposite corners, in either order.
		board.set(new int[][] {{0, 0}, {8, 0}, {8, 4}, {4, 4}, {4, 8}, {0, 8}});
		board.addHoles(new int[][] {{1, 3, 3, 1}, {1, 1, 3, 3}});
		Pcb pcb = new Pcb();
		pcb.setBoard(board);
		// The panel is 81 pixels for 8 grids, so each grid step is 10 pixels with no offset. The
		// pixel point (65,15) is grid (6.5,1.5).
		Panel panel = new Panel(0, 0, 81, 81, pcb);
		assertEquals(8, board.getWidth());
		assertTrue(board.isIncludeArea(panel, 65, 15));
		assertFalse(board.isIncludeArea(panel, 65, 65));
		assertFalse(board.isIncludeArea(panel, 20, 20));
		// The pixel point (10,20) is grid (1,2), which lies on the hole's edge and counts as
		// outside.
		assertFalse(board.isIncludeArea(panel, 10, 20));
		assertTrue(board.isIncludeArea(panel, 20, 60));
	}

	@Test
	public void aPanelFitsTheLargestSquareGridAndCentresTheBoard() {
		Board board = new Board();
		board.set(new int[][] {{0, 0}, {20, 0}, {20, 10}, {0, 10}});
		Pcb pcb = new Pcb();
		pcb.setBoard(board);
		Panel panel = new Panel(5, 7, 481, 321, pcb);
		// The panel fits min(481 / 20, 321 / 10) = 24 pixels per grid step.
		assertEquals(24, panel.getGridSize());
		assertEquals(11, panel.getPadRadius());
		assertEquals(20, panel.getGridXSize());
		assertEquals(10, panel.getGridYSize());
		assertEquals(5, panel.getStartX());
		// The 81 spare pixels of height are split evenly: 7 + 40 = 47.
		assertEquals(47, panel.getStartY());
		assertEquals(5 + 24 * 3, panel.toX(3));
		// Snapping rounds at half a grid step, so 11 pixels past grid 3 stays at 3 and 13 pixels
		// past moves on to 4.
		assertEquals(3, panel.toBoardGridX(panel.snapToXOfGrid(5 + 24 * 3 + 11)));
		assertEquals(4, panel.toBoardGridX(panel.snapToXOfGrid(5 + 24 * 3 + 13)));
	}

	@Test
	public void segmentsMeetWhenTheyCrossOrTouchButNotWhenApartOnOneLine() {
		assertTrue(Computer.isLinesIntersect(0, 2, 4, 2, 2, 0, 2, 4));
		assertTrue(Computer.isLinesIntersect(0, 2, 4, 2, 2, 2, 2, 4));
		// Collinear segments that overlap count as meeting, while collinear segments with a gap
		// between them do not.
		assertTrue(Computer.isLinesIntersect(0, 0, 4, 0, 3, 0, 6, 0));
		assertFalse(Computer.isLinesIntersect(0, 0, 2, 0, 3, 0, 6, 0));
		assertFalse(Computer.isLinesIntersect(0, 0, 4, 0, 0, 1, 4, 1));
		assertTrue(Computer.isLineAndPointIntersect(1, 1, 1, 5, 1, 3));
		assertFalse(Computer.isLineAndPointIntersect(1, 1, 1, 5, 1, 6));
		assertEquals(new Dot(2, 1), Computer.getIntersectedPoint(0, 0, 4, 2, 0, 2, 4, 0));
		// This returns the squared distance: a point 3 above the segment gives 9. Beyond the
		// segment's end, the distance is measured to the endpoint, so (6,0) gives 2² = 4.
		assertEquals(9f, Computer.getLineDistance(0, 0, 4, 0, 2, 3), 0f);
		assertEquals(4f, Computer.getLineDistance(0, 0, 4, 0, 6, 0), 0f);
		Vector<Dot> outline = route(new int[] {0, 0}, new int[] {6, 0}, new int[] {6, 6}, new int[] {0, 6});
		// The last flag also tests the closing edge from the last dot back to the first. The line
		// meets only that edge.
		assertTrue(Computer.isLinesIntersectWithRoutes(outline, 0, 3, 3, 3, true));
		assertFalse(Computer.isLinesIntersectWithRoutes(outline, 0, 3, 3, 3, false));
	}
}
