/*
 * Reply shared by every slide endpoint: status and the list of slides.
 */
package ir.dalvetor.app.webService.callbacks;

import ir.dalvetor.app.model.Slide;

import java.util.List;

public class CallbackSlide {
    public String status;
    public List<Slide> result;
}
