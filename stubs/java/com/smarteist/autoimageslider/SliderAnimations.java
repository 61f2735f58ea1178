// Stand-in for Android Image Slider (com.smarteist.autoimageslider), not the real library.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
