/*
 * Compiles and links a GL program from vertex and fragment source strings that a subclass assigns
 * in fillCode, then lets the subclass look up its locations; use() makes it current for draw
 * calls. A compile or link failure throws a RuntimeException with GL's log.
 */
package org.nortavo.livewallpapertulips.common;

import android.opengl.GLES20;

/**
 * A GL program built from the two sources that fillCode() sets. Build it on the GL thread, with
 * the context current.
 */
public abstract class BaseShader {
	protected String vertexShaderCode;
	protected String fragmentShaderCode;
	protected int programID;

	public BaseShader() {
		// Runs inside the superclass constructor, before the subclass's field initializers, so
		// fillCode may only assign the sources and must not rely on subclass fields.
		fillCode();
		programID = GLES20.glCreateProgram();
		GLES20.glAttachShader(programID, loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode));
		GLES20.glAttachShader(programID, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode));
		GLES20.glLinkProgram(programID);
		int[] status = new int[1];
		GLES20.glGetProgramiv(programID, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] != GLES20.GL_TRUE) {
			throw new RuntimeException("Could not link program: " + GLES20.glGetProgramInfoLog(programID));
		}
		// Called after linking, because uniform and attribute locations exist only in a linked
		// program.
		fillUniformsAttributes();
	}

	protected abstract void fillCode();

	/**
	 * Looks up the locations that the subclass's sources declare.
	 */
	protected void fillUniformsAttributes() {
	}

	public void use() {
		GLES20.glUseProgram(programID);
	}

	/**
	 * Throws on the first pending GL error, naming the operation.
	 */
	protected void checkGlError(String op) {
		int error = GLES20.glGetError();
		if (error != GLES20.GL_NO_ERROR) {
			throw new RuntimeException(op + ": glError " + error);
		}
	}

	private static int loadShader(int type, String code) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, code);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] != GLES20.GL_TRUE) {
			throw new RuntimeException("Could not compile shader: " + GLES20.glGetShaderInfoLog(shader));
		}
		return shader;
	}
}
