package com.veltevik.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;

/**
 * Lazily created singleton that caches textures keyed by ref only.
 */
public class DrawableTextureManager {

	private static DrawableTextureManager instance = new DrawableTextureManager();
	private HashMap<String, DrawableTexture> textures = new HashMap<String, DrawableTexture>();

	/**
	 * The next get builds an empty cache, so textures load from disk again.
	 */
	public static void deleteInstance() {
		instance = null;
	}

	public static DrawableTextureManager get() {
		if (instance == null)
			instance = new DrawableTextureManager();
		return instance;
	}

	/**
	 * The extension only matters on first load. Later calls with the same ref return the cached
	 * texture. Nearest filtering keeps pixels sharp when scaled.
	 */
	public DrawableTexture getTexture(String ref, String extension) {
		if (textures.get(ref) != null)
			return textures.get(ref);
		else {
			Texture texture = new Texture(Gdx.files.internal("data/textures/"
					+ ref + "." + extension));
			texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
			DrawableTexture tempTxt = new DrawableTexture(texture, ref);
			textures.put(ref, tempTxt);
			return tempTxt;
		}
	}

	public void removeTexture(String ref) {
		textures.remove(ref);
		System.out.println("Texture " + ref + " removed from textures list.");
	}
	public void clearTextures()
	{
		textures.clear();
		textures = new HashMap<String,DrawableTexture>();	
		System.out.println("Textures Cleared.");
	}

}
