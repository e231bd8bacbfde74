package ir.dalvetor.app.slider;

/**
 * Page changes a SliderView can animate.
 */
public enum SliderAnimations {
    /**
     * setSliderTransformAnimation acts only on this value; a new one needs its own branch there.
     */
    FADETRANSFORMATION
}
