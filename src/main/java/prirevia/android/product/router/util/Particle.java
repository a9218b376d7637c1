/*
 * A point particle with velocity and constant acceleration. init picks a random non-zero velocity,
 * and each move advances the position, adds gravity to the velocity and lowers life from 12; the
 * caller decides when to drop a particle whose life has run out.
 */
package prirevia.android.product.router.util;

import java.util.Random;

public class Particle {
	public static final int LIFE = 12;

	private int life = LIFE;
	private float x;
	private float y;
	private float gravityX;
	private float gravityY;
	private float movedX;
	private float movedY;

	public Particle(float x, float y, float gravityX, float gravityY) {
		this.x = x;
		this.y = y;
		this.gravityX = gravityX;
		this.gravityY = gravityY;
	}

	public void init(Random rnd, int max) {
		// Velocity starts at zero, so the first call always runs and retries until the velocity is
		// non-zero; max must be positive, and speed runs from 0.5 to max/2 in steps of 0.5.
		while (movedX == 0 && movedY == 0) {

			float speed = (rnd.nextInt(max) + 1) / 2f;
			int degree = rnd.nextInt(360);

			double rad = Math.toRadians(degree);
			movedX = (float) (Math.sin(rad) * speed);
			movedY = (float) (Math.cos(rad) * speed);

		}
	}

	public void move() {
		life--;
		// The position uses the velocity from before this step's gravity is added.
		x += movedX;
		y += movedY;
		movedX += gravityX;
		movedY += gravityY;
	}

	public int getLife() {
		return life;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getMovedX() {
		return movedX;
	}

	public float getMovedY() {
		return movedY;
	}

}
