package com.caldanor.vista.ah.module.main.main.home.militaryservice;

/**
 * An application of the military service menu.
 */
public class MilitaryAppBean {
}
