/*
 * Empty final class with no members, and nothing here refers to it.
 */
package com.renrira.ssms.lesson_plan.model;

public final class LessonPlanFilter$$ExternalSyntheticBackport0 {
}
