package com.caldanor.vista.ah.yitu.liveness;

/**
 * portrait mode for liveness sample
 */

public class SampleLivenessPortraitActivity extends SampleLivenessActivity {}
