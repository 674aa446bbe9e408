/*
 * Builds an OpenGL ES 2.0 program that draws a textured surface and tints masked parts of it. The
 * vertex stage transforms positions by uMVPMatrix and passes texture coordinates through to the
 * fragment stage. The fragment stage multiplies the sampled sTexture color by a tint chosen
 * through sCreamMask. fillCode supplies the sources. fillUniformsAttributes runs the base class
 * lookup first, then resolves every location and throws on any that is missing.
 */
package org.nortavo.livewallpaperics.shaders;

import android.opengl.GLES20;

import org.nortavo.livewallpapertulips.common.BaseShader;

public class ICSShader extends BaseShader {

    @Override
    protected void fillCode() {
        vertexShaderCode = "" +
            "uniform highp mat4 uMVPMatrix;\n" +
            "attribute highp vec4 aPosition;\n" +
            "attribute highp vec2 aTextureCoord;\n" +
            "varying mediump vec2 vTextureCoord;\n" +
            "void main() {\n" +
            " gl_Position = uMVPMatrix * aPosition;\n" +
            " vTextureCoord = aTextureCoord;\n" +
            "}";

        // The red channel of sCreamMask weights the tint: 0 multiplies by white and leaves the
        // texel unchanged, 1 multiplies by iceCreamColor, and 0.5 with iceCreamColor (1,0,0,1)
        // multiplies by (1,0.5,0.5,1), halving green and blue.
        fragmentShaderCode = "" +
            "precision mediump float;\n" +
            "\n" +
            "varying mediump vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "uniform sampler2D sCreamMask;\n" +
            "uniform vec4 iceCreamColor;\n" +
            "\n" +
            "void main() {\n" +
            "  vec4 color = texture2D(sTexture, vTextureCoord);\n" +
            "  color *= mix(vec4(1.0, 1.0, 1.0, 1.0), iceCreamColor, texture2D(sCreamMask, vTextureCoord).r);\n" +
            "  gl_FragColor = color;\n" +
            "}";
    }

    /**
     * Location handles read by drawing code; sTexture and sCreamMask are sampler uniforms, so they
     * are set to texture unit indices, not texture names.
     */
    public int uMVPMatrix;
    public int aPosition;
    public int aTextureCoord;
    public int sTexture;
    public int sCreamMask;
    public int iceCreamColor;

    @Override
    protected void fillUniformsAttributes() {
        super.fillUniformsAttributes();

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

        // Both samplers read vTextureCoord, which comes only from this attribute, so a missing
        // aTextureCoord would leave the texture and the mask without coordinates.
        aTextureCoord = GLES20.glGetAttribLocation(programID, "aTextureCoord");
        checkGlError("glGetAttribLocation aTextureCoord");
        if (aTextureCoord == -1) {
            throw new RuntimeException("Could not get attrib location for aTextureCoord");
        }

        sTexture = GLES20.glGetUniformLocation(programID, "sTexture");
        checkGlError("glGetUniformLocation sTexture");
        if (sTexture == -1) {
            throw new RuntimeException("Could not get uniform location for sTexture");
        }

        sCreamMask = GLES20.glGetUniformLocation(programID, "sCreamMask");
        checkGlError("glGetUniformLocation sCreamMask");
        if (sCreamMask == -1) {
            throw new RuntimeException("Could not get uniform location for sCreamMask");
        }

        iceCreamColor = GLES20.glGetUniformLocation(programID, "iceCreamColor");
        checkGlError("glGetUniformLocation iceCreamColor");
        if (iceCreamColor == -1) {
            throw new RuntimeException("Could not get uniform location for iceCreamColor");
        }
    }

}
