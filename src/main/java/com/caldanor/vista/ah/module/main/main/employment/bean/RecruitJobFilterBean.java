package com.caldanor.vista.ah.module.main.main.employment.bean;

/**
 * The salary ranges used as the filter of the job list: the same reply as ResumeSalaryBean.
 */
public class RecruitJobFilterBean extends ResumeSalaryBean {
}
