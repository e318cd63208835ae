/*
 * Wraps a texture together with named sub-rectangles read from a text file beside it, and draws
 * the whole texture or one region into the shared batch from Game. Every drawTexture overload
 * funnels into the seven-argument form, which builds a new Sprite on each call. Under libGDX
 * rules, calls must happen while that batch is between begin and end.
 */
package com.veltevik.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import java.util.HashMap;

public class DrawableTexture {
	
	Texture texture;
	HashMap<String,Rectangle> pointers;
	
	DrawableTexture(Texture tex,String ref) {
		texture = tex;
		pointers = loadPointers(ref);
	}
	

		
	/**
	 * Each line is split on single spaces as name, one skipped field, then x y width height. For
	 * example, "ground a 0 32 480 64" maps ground to Rectangle(0,32,480,64). A line with fewer
	 * than six fields, or with non-numeric numbers, throws. A repeated name keeps its last line.
	 */
	public HashMap<String,Rectangle> loadPointers(String ref) {
		HashMap<String,Rectangle> rList = new HashMap<String,Rectangle>();
		 // open the file
		 final FileHandle handle = Gdx.files.internal("data/textures/"+ref+".txt");
		 String text = handle.readString();
		 String[] lines = text.split("\n");

		
		for (int i = 0; i < lines.length; i++)
		{
			final String[] currentLine = lines[i].split( " " );
			// Splitting on \n can leave a trailing \r from CRLF files, which would make
			// Integer.valueOf fail.
			currentLine[5] = currentLine[5].replaceAll("[\n\r]", "");		
			rList.put(currentLine[0], new Rectangle(Integer.valueOf(currentLine[2]),Integer.valueOf(currentLine[3]),Integer.valueOf(currentLine[4]),Integer.valueOf(currentLine[5])));	

		}

		return rList;
	}
	
	public void drawTexture(int x, int y,String pointer) {
		// If the name is unknown, the whole texture is drawn tinted red (1,0,0) so the mistake
		// shows on screen.
		if (pointers != null && pointers.get(pointer) != null)
			drawTexture((int)pointers.get(pointer).getX(),
					(int)pointers.get(pointer).getY(),(int)pointers.get(pointer).getWidth(),(int)pointers.get(pointer).getHeight(),x,y,new float[]{1,1,1});
		else {
			drawTexture(0, 0, texture.getWidth(), texture.getHeight(), x,
					y, new float[] { 1, 0, 0 });
			System.out
					.println("Attempted to draw using a pointer but there are no pointers for this texture. Please check code as you are drawing incorrectly.");
		}
	}

	public void drawTexture(int x, int y) {
		drawTexture(0,0,texture.getWidth(),texture.getHeight(),x,y,new float[]{1,1,1});
	}

	
	public void drawTexture(int startX,int startY,int width,int height,int x,int y) {
		drawTexture(startX,startY,width,height,x,y,new float[]{1,1,1});
	}

	public void drawTexture(int startX, int startY, int width, int height,
			int x, int y, float[] color) {

		texture.bind();

		Sprite s = new Sprite(texture,startX,startY,width,height);
		// The given y is the top edge. With y=100 and a height of 32, the sprite's bottom sits at
		// 68.
		s.setPosition(x, y - s.getHeight());
		s.setColor(color[0], color[1], color[2], 1);

		s.draw(Game.getBatch());
	}

}
