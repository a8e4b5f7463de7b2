/*
 * Mutable, serializable holder for a point of interest's text fields, its flags and an MLatLng
 * location.
 */
package com.brivono.enties;

import java.io.Serializable;

public class MPoiInfor implements Serializable {

    public boolean isPano;// 判断POI点是否有全景
    public String name;
    public String address;
    public String city ;
    public String postCode ;
    public String uid;
    public String phoneNum;
    public boolean hasCaterDetails;
    public MLatLng location;

}
