/*
 * Namespace for the Country enum that the getCountry methods return.
 */
package com.jalvofen.tamilpage.Database.Model;

public class Model {

    public enum Country {
        ALL,
        SWIZERLAND,
        FRANCE,
        GERMANY,
        ITALY,
        NONE
    }


}
