/*
 * A lazily recreated singleton cache of DrawableTexture keyed by ref. The first getTexture for a
 * ref loads data/textures/ref.extension with nearest filtering, and later calls return the cached
 * copy. deleteInstance disposes every cached texture and drops the instance, so the next get
 * starts empty.
 */
package com.veltevik.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;

public class DrawableTextureManager {

	private static DrawableTextureManager instance = new DrawableTextureManager();
	private HashMap<String, DrawableTexture> textures = new HashMap<String, DrawableTexture>();

	/**
	 * Disposes the cached textures. The next get builds an empty cache, so textures load from disk
	 * again.
	 */
	public static void deleteInstance() {
		if (instance != null)
			instance.clearTextures();
		instance = null;
	}

	public static DrawableTextureManager get() {
		if (instance == null)
			instance = new DrawableTextureManager();
		return instance;
	}

	public DrawableTexture getTexture(String ref, String extension) {
		if (textures.get(ref) != null)
			return textures.get(ref);
		else {
			Texture texture = new Texture(Gdx.files.internal("data/textures/"
					+ ref + "." + extension));
			texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
			DrawableTexture drawableTexture = new DrawableTexture(texture, ref);
			// The key leaves out the extension, so a later call with the same ref and another
			// extension gets this texture back.
			textures.put(ref, drawableTexture);
			return drawableTexture;
		}
	}

	public void removeTexture(String ref) {
		if (textures.get(ref) != null)
			textures.remove(ref).texture.dispose();
		System.out.println("Texture " + ref + " removed from textures list.");
	}
	public void clearTextures()
	{
		// Each texture is disposed before the map is emptied, because once the references are gone
		// the GPU memory could no longer be freed.
		for (DrawableTexture texture : textures.values())
			texture.texture.dispose();
		textures.clear();
		textures = new HashMap<String,DrawableTexture>();	
		System.out.println("Textures Cleared.");
	}

}
