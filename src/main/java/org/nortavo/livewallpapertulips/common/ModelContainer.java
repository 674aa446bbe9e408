package org.nortavo.livewallpapertulips.common;

import android.content.res.Resources;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * One model read from a raw resource: a big-endian int vertex count, that many interleaved
 * x, y, z, u, v floats, an int index count and that many short indices.
 */
public class ModelContainer {
	public static final int STRIDE = 5 * 4;

	public final FloatBuffer vertices;
	public final ShortBuffer indices;

	public ModelContainer(Resources resources, int resourceID) {
		DataInputStream in = new DataInputStream(new BufferedInputStream(resources.openRawResource(resourceID)));
		try {
			try {
				vertices = ByteBuffer.allocateDirect(in.readInt() * STRIDE).order(ByteOrder.nativeOrder()).asFloatBuffer();
				while (vertices.hasRemaining()) {
					vertices.put(in.readFloat());
				}
				indices = ByteBuffer.allocateDirect(in.readInt() * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
				while (indices.hasRemaining()) {
					indices.put(in.readShort());
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Could not read model " + resourceID, e);
		}
		vertices.position(0);
		indices.position(0);
	}
}
