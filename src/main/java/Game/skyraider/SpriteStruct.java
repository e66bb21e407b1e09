/*
 * Holds one sprite's state for the game: image indices, position, speed, path and rotation keys,
 * hit points, a firing countdown, a list of collision rectangles and death flags.
 */
package Game.skyraider;

import java.util.Vector;

class SpriteStruct {

	short myImageIndex, myOrgImageIndex, myEImageIndex;
	POINT Pos;
	int mySpeed;
	int myPathKey, myCurSeg;
	int myRotateKey;
	int numFrame;
	int hp;
	int shoot_time;
	Vector spriteRect = new Vector(2);
	boolean isDie = false;

	int appeartime;
	static final int DEAD_START = 100;
	static final int DEAD_FINISH = 109;
	int state;
	boolean bombhit = false;

	public SpriteStruct(int id, int h, int time) {
		myImageIndex = (short) id;
		myOrgImageIndex = (short) id;
		myEImageIndex = imageclass.IMG_DIE1;
		// Starts at (-40, -40), left of and above the visible area, until a position is assigned.
		Pos = new POINT(-40, -40);
		hp = h;
		mySpeed = 3;
		myPathKey = 0;
		myCurSeg = 0;
		myRotateKey = 0;
		appeartime = time;
		state = 0;
		shoot_time = 10;
	}

	public void addRect(RECT rect) {
		spriteRect.addElement(rect);
	}
}
