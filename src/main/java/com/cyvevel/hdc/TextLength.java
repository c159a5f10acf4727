/*
 * Two text-length options, each with a lowercase label; the label for BIG is "detailed".
 */
package com.cyvevel.hdc;

public enum TextLength {
    SHORT("short"),
    BIG("detailed");
 
    private String label;

    private TextLength(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
    
}
