/*
 * Wraps the list of Carousels entries shown in a carousel.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class CarouselBean implements Serializable {
    public List<Carousels> carousels;
}
