package com.melverio.game.drawable.frames;

import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.textures.Texture;
import com.melverio.game.textures.utils.TextureUtil;

/**
 * A row of tiles of one split texture (see Texture._tileBytes), such as digits. Tiles are placed
 * left to right, _gap apart (a negative gap overlaps them), up to the capacity given.
 */
public class TileFrames extends Frame {

	protected float _gap;

	public TileFrames(Texture texture, float gap, int capacity) {
		_texture = texture;
		_gap = gap;
		ensureBuffers(capacity * TextureUtil.FRAME_TRI_POINTS);
		_height = texture.getSplitHeight();
	}

	/**
	 * Shows count tiles, the tile indexes from tiles[start]. The width follows the count and the
	 * alignment is kept.
	 */
	public void update(int[] tiles, int start, int count) {
		float tw = _texture.getSplitWidth();
		float th = _texture.getSplitHeight();
		byte[] tilebytes = _texture._tileBytes;

		_verticesBytes.position(0);
		_textureBytes.position(0);
		float x = 0;
		for (int i = 0; i < count; i++) {
			putVertex(x, th);
			putVertex(x, 0);
			putVertex(x + tw, th);
			putVertex(x, 0);
			putVertex(x + tw, 0);
			putVertex(x + tw, th);
			_textureBytes.put(tilebytes, tiles[start + i] * TextureUtil.FRAME_TRI_TEXTURE_BYTES,
					TextureUtil.FRAME_TRI_TEXTURE_BYTES);
			x += tw + _gap;
		}
		_verticesBytes.position(0);
		_textureBytes.position(0);
		_points = count * TextureUtil.FRAME_TRI_POINTS;

		_width = count > 0 ? count * tw + (count - 1) * _gap : 0;
		_height = th;
		align(_alignx, _aligny);
	}

	private void putVertex(float x, float y) {
		_verticesBytes.putFloat(x);
		_verticesBytes.putFloat(y);
		_verticesBytes.putFloat(0f);
	}
}
