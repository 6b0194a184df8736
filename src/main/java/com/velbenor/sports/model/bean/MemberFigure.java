/*
 * Body-figure record holding weight, ranking, fat, BMI and a figure score, with a report text for
 * weight, BMI and fat, plus sex and an image name. All accessors are plain except getImage, which
 * builds an absolute image address on every read.
 */
package com.velbenor.sports.model.bean;

public class MemberFigure {
    /**
     * Weight is stored as an int while every other measure is a double, so this field holds only
     * whole numbers.
     */
    private int weight;
    private double ranking;
    private double fat;

    private double bmi;

    private double figure;
    private String image;
    private String weightReport;
    private String bmiReport;
    private String fatReport;
    private int sex;

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public double getRanking() {
        return ranking;
    }

    public void setRanking(double ranking) {
        this.ranking = ranking;
    }

    public double getFat() {
        return fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getFigure() {
        return figure;
    }

    public void setFigure(double figure) {
        this.figure = figure;
    }

    /**
     * Concatenates the image host prefix with the stored value on each call and leaves the field
     * itself unchanged. By string concatenation, a null image becomes the prefix followed by the
     * text null.
     */
    public String getImage() {
        return "http://image.sports.example/" + image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWeightReport() {
        return weightReport;
    }

    public void setWeightReport(String weightReport) {
        this.weightReport = weightReport;
    }

    public String getBmiReport() {
        return bmiReport;
    }

    public void setBmiReport(String bmiReport) {
        this.bmiReport = bmiReport;
    }

    public String getFatReport() {
        return fatReport;
    }

    public void setFatReport(String fatReport) {
        this.fatReport = fatReport;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
