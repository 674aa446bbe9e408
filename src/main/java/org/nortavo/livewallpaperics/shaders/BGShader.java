/*
 * Builds an OpenGL ES 2.0 program that fills geometry with a radial gradient. The vertex stage
 * only transforms positions by uMVPMatrix. The fragment stage blends startColor toward endColor by
 * each pixel's distance from a center point. fillCode supplies both sources, and
 * fillUniformsAttributes then resolves every uniform and attribute location into the public fields
 * that drawing code uses.
 */
package org.nortavo.livewallpaperics.shaders;

import android.opengl.GLES20;

import org.nortavo.livewallpapertulips.common.BaseShader;

public class BGShader extends BaseShader {

    @Override
    protected void fillCode() {
        vertexShaderCode = "" +
            "uniform highp mat4 uMVPMatrix;\n" +
            "attribute highp vec4 aPosition;\n" +
            "void main() {\n" +
            " gl_Position = uMVPMatrix * aPosition;\n" +
            "}";
        // The distance is taken after dividing window pixel coordinates by fTransitionSize, so
        // fViewportCenter is in those scaled units, not pixels; with fTransitionSize 500 and
        // center (1,1), pixel (500,500) gets startColor and pixel (0,500), one unit away, gets
        // endColor.
        fragmentShaderCode = "" +
                "precision mediump float;\n" +
                "uniform vec4 startColor;\n" +
                "uniform vec4 endColor;\n" +
                "uniform vec2 fViewportCenter;\n" +
                "uniform float fTransitionSize;\n" +
                "void main() {\n" +
                " float d = distance(gl_FragCoord.xy/fTransitionSize, fViewportCenter);\n" +
                " gl_FragColor = mix(startColor, endColor, d);\n" +
                "}";
    }

    /**
     * Location handles filled by fillUniformsAttributes and read by drawing code when it sets
     * uniforms and attribute arrays.
     */
    public int uMVPMatrix;
    public int aPosition;
    public int startColor;
    public int endColor;
    public int fViewportCenter;
    public int fTransitionSize;

    @Override
    protected void fillUniformsAttributes() {
        // A location of -1 means the linked program has no active variable of that name, so each
        // lookup throws at once instead of keeping an unusable handle.
        uMVPMatrix = GLES20.glGetUniformLocation(programID, "uMVPMatrix");
        checkGlError("glGetUniformLocation uMVPMatrix");
        if (uMVPMatrix == -1) {
            throw new RuntimeException("Could not get uniform location for uMVPMatrix");
        }

        aPosition = GLES20.glGetAttribLocation(programID, "aPosition");
        checkGlError("glGetAttribLocation aPosition");
        if (aPosition == -1) {
            throw new RuntimeException("Could not get attrib location for aPosition");
        }

        startColor = GLES20.glGetUniformLocation(programID, "startColor");
        checkGlError("glGetUniformLocation startColor");
        if (startColor == -1) {
            throw new RuntimeException("Could not get uniform location for startColor");
        }

        endColor = GLES20.glGetUniformLocation(programID, "endColor");
        checkGlError("glGetUniformLocation endColor");
        if (endColor == -1) {
            throw new RuntimeException("Could not get uniform location for endColor");
        }

        fViewportCenter = GLES20.glGetUniformLocation(programID, "fViewportCenter");
        checkGlError("glGetUniformLocation fViewportCenter");
        if (fViewportCenter == -1) {
            throw new RuntimeException("Could not get uniform location for fViewportCenter");
        }

        fTransitionSize = GLES20.glGetUniformLocation(programID, "fTransitionSize");
        checkGlError("glGetUniformLocation fTransitionSize");
        if (fTransitionSize == -1) {
            throw new RuntimeException("Could not get uniform location for fTransitionSize");
        }
    }

}
