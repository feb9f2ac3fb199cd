/*
 * Lists the orders for sorting job applications, each with an int id; getSort maps an id back to
 * its constant and falls back to MostRecent.
 */
package com.dravano.api.tutor.model;

public enum JobApplicationSort {
    
    MostRecent(0),
    Oldest(1);
    
    private int id;
    
    JobApplicationSort(int id) {
        this.id = id;
    }
    
    public int getId() {
        return id;
    }
    
    public static JobApplicationSort getDefault() {
        return JobApplicationSort.MostRecent;
    }
    
    /**
     * Scans values() in order. For example, getSort(1) returns Oldest, while getSort(7) finds no
     * match and returns getDefault.
     */
    public static JobApplicationSort getSort(int value) {
        for (JobApplicationSort sort : JobApplicationSort.values()) {
            if (sort.getId() == value) {
                return sort;
            }
        }
        return JobApplicationSort.getDefault();
    }
    
    /**
     * Picks the text by id rather than by name(), which gives the same strings as the constant
     * names for ids 0 and 1.
     */
    @Override
    public String toString() {
        switch (id) {
            case 1: {
                return "Oldest";
            }
            
            case 0: {
                return "MostRecent";
            }
            
            default: {
                return "MostRecent";
            }
        }
    }
}
