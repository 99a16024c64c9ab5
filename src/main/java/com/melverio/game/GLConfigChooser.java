/*
 * Chooses an EGL config from candidate attribute sets, tried in the order they were added. The
 * first candidate that any config matches is kept in _configSpec. The configs matching it are
 * scored by the summed absolute gap over all eight attributes, and the closest one wins. getConfig
 * then reports the requested values of that candidate.
 */
package com.melverio.game;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class GLConfigChooser implements GLSurfaceView.EGLConfigChooser {

	/**
	 * Offset of each attribute within one eight-value candidate; in _configSpec the attribute name
	 * sits at offset * 2 and its value at offset * 2 + 1.
	 */
	public static final int OFFSET_R = 0;
	public static final int OFFSET_G = 1;
	public static final int OFFSET_B = 2;
	public static final int OFFSET_A = 3;
	public static final int OFFSET_D = 4;
	public static final int OFFSET_S = 5;
	public static final int OFFSET_SB = 6;
	public static final int OFFSET_SBS = 7;
	public static final int CONFIGS = 8;
	
	public static boolean debug = false;
	
	/**
	 * Scratch buffer reused by findConfigAttrib for each attribute query.
	 */
	private int[] mValue = new int[1];
	
	/**
	 * Flat array of candidates, eight ints each. _configCount counts ints, not candidates, and the
	 * array starts with room for four candidates.
	 */
	protected int[] _configValues = new int[CONFIGS * 4];
	protected int _configCount = 0;
	protected int[] _configSpec;
	
	public GLConfigChooser() {
		// Seventeen ints: eight name/value pairs whose values are filled in later by setupFiller,
		// then EGL_NONE at index 16 to end the list.
		_configSpec = new int[CONFIGS * 2 + 1];
		_configSpec[OFFSET_R * 2] = EGL10.EGL_RED_SIZE;
		_configSpec[OFFSET_G * 2] = EGL10.EGL_GREEN_SIZE;
		_configSpec[OFFSET_B * 2] = EGL10.EGL_BLUE_SIZE;
		_configSpec[OFFSET_A * 2] = EGL10.EGL_ALPHA_SIZE;
		_configSpec[OFFSET_D * 2] = EGL10.EGL_DEPTH_SIZE;
		_configSpec[OFFSET_S * 2] = EGL10.EGL_STENCIL_SIZE;
		
		_configSpec[OFFSET_SB * 2] = EGL10.EGL_SAMPLE_BUFFERS;
		_configSpec[OFFSET_SBS * 2] = EGL10.EGL_SAMPLES;
		
		_configSpec[16] = EGL10.EGL_NONE;
	}

	public void addConfig(int r, int g, int b, int a, int d, int s, int sb, int sbs) {
		// Grows by four candidates when full, for example from 32 to 64 ints.
		if (_configCount == _configValues.length) {
			final int[] array = new int[_configValues.length + 4 * CONFIGS];
			System.arraycopy(_configValues, 0, array, 0, _configValues.length);
			_configValues = array;
		}
		_configValues[_configCount + OFFSET_R] = r;
		_configValues[_configCount + OFFSET_G] = g;
		_configValues[_configCount + OFFSET_B] = b;
		_configValues[_configCount + OFFSET_A] = a;
		_configValues[_configCount + OFFSET_D] = d;
		_configValues[_configCount + OFFSET_S] = s;
		
		_configValues[_configCount + OFFSET_SB] = sb;
		_configValues[_configCount + OFFSET_SBS] = sbs;
		_configCount += CONFIGS;
	}
	
	public void addConfig(int r, int g, int b, int a, int d, int s) {
		addConfig(r, g, b, a, d, s, 0, 0);
	}


	private void setupFiller(int[] values, int config) {
		for (int i = 0; i < CONFIGS; i++)
			_configSpec[i * 2 + 1] = values[config + i];
	}

	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int numConfigs = tryConfigs(egl,display);
		// Thrown when no candidate matches any config, including when no candidates were added.
		if (numConfigs <= 0) {
			 throw new IllegalArgumentException("No configs match configSpec");
		}

		EGLConfig[] configs = new EGLConfig[numConfigs];
		int[] num_config = new int[1];
		// At this point _configSpec still holds the matching candidate left by tryConfigs.
		egl.eglChooseConfig(display, _configSpec, configs, numConfigs, num_config);
		EGLConfig config = chooseConfig(egl, display, _configSpec, configs);
        if (config == null) {
            throw new IllegalArgumentException("No config chosen");
        }
        return config;
	}


	/**
	 * Returns the match count of the first candidate with at least one match and leaves that
	 * candidate in _configSpec. Returns 0 if no candidate matches or none were added.
	 */
	private int tryConfigs(EGL10 egl, EGLDisplay display) {
		int[] resnum = new int[1];
		int numConfigs = 0;
		for (int i = 0; i < _configCount; i += CONFIGS) {
			setupFiller(_configValues, i);
			egl.eglChooseConfig(display, _configSpec, null, 0, resnum);
			numConfigs = resnum[0];
			if (numConfigs > 0)
				break;
		}
		return numConfigs;
	}
	

	
	private static void printConfig(int[] spec){
		StringBuffer sb = new StringBuffer("{\n");
		
		for (int i = 0; i < CONFIGS; i++) {
			switch (spec[i * 2]) {
				case EGL10.EGL_RED_SIZE:
					sb.append("EGL_RED_SIZE:"+spec[i * 2 + 1]);
					break;
					
				case EGL10.EGL_GREEN_SIZE:
					sb.append("EGL_GREEN_SIZE:"+spec[i * 2 + 1]);
					break;
					
				case EGL10.EGL_BLUE_SIZE:
					sb.append("EGL_BLUE_SIZE:"+spec[i * 2 + 1]);
					break;
					
				case EGL10.EGL_ALPHA_SIZE:
					sb.append("EGL_ALPHA_SIZE:"+spec[i * 2 + 1]);
					break;
					
				case EGL10.EGL_DEPTH_SIZE:
					sb.append("EGL_DEPTH_SIZE:"+spec[i * 2 + 1]);
					break;
					
				case EGL10.EGL_STENCIL_SIZE:
					sb.append("EGL_STENCIL_SIZE:"+spec[i * 2 + 1]);
					break;
					
				case EGL10.EGL_SAMPLES:
					sb.append("EGL_SAMPLES:"+spec[i * 2 + 1]);
					break;
					
				case EGL10.EGL_SAMPLE_BUFFERS:
					sb.append("EGL_SAMPLE_BUFFERS:"+spec[i * 2 + 1]);
					break;
			}
			sb.append('\n');
		}
		sb.append('}');
		System.out.println(sb.toString());
	}


    private EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, int[] configSpec, EGLConfig[] configs) {
    	EGLConfig closestConfig = null;
    	// A config whose distance reaches 1000 is never chosen; if every config does, null is
    	// returned and the caller throws. Example: requesting 5/6/5/0 with depth 16 against an
    	// 8/8/8/8 config with depth 16 gives 3+2+3+8 = 16.
    	int closestDistance = 1000;

    	int[] eglValues = new int[16];
    	// Copy of the names and requested values, overwritten with each config's actual values
    	// only for the debug printout.
    	System.arraycopy(configSpec, 0, eglValues, 0, 16);
    	int conflen = configs.length;
    	int choose = -1;
    	for(int eindex = 0; eindex < conflen; eindex++) {
    		EGLConfig config = configs[eindex];
    		int distance = 0;
    		for (int i = 0; i < CONFIGS; i++) {
    			// Any attribute the query cannot read counts as 0.
    			int v = findConfigAttrib(egl, display, config, configSpec[i * 2], 0);
    			eglValues[i * 2 + 1] = v;
    			distance += Math.abs(configSpec[i * 2 + 1] - v);
    		}
    		
    		if(debug){
    			System.out.println("--------------- "+eindex);
    			printConfig(eglValues);
    		}
    		
    		// The strict comparison keeps the earliest config when two distances tie.
    		if (distance < closestDistance) {
    			closestDistance = distance;
    			closestConfig = config;
    			choose = eindex;
    		}
    	}
    	
    	if(debug){
    		System.out.println("choose:"+choose);
    	}

    	return closestConfig;
    }
    
 
	
    private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
        return egl.eglGetConfigAttrib(display, config, attribute, mValue) ? mValue[0] : defaultValue;
    }


    
    /**
     * Reports the requested values of the candidate left in _configSpec, not the chosen config's
     * actual attributes.
     */
    public GLConfig getConfig() {
    	int[] values = new int[CONFIGS];
		for (int i = 0; i < CONFIGS; i++)
			values[i] = _configSpec[i * 2 + 1];
		return new GLConfig(values);
    }
}
