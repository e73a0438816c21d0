/*
 * Top-level string constants: five statistic category names and two rank type identifiers, one for
 * competitor totals and one for player totals.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.statistics

const val STATISTICS_CATEGORY_PASSES = "passes"
const val STATISTICS_CATEGORY_ASSISTS = "assists"
const val STATISTICS_CATEGORY_CARDS = "cards"
const val STATISTICS_CATEGORY_SAVES = "saves"
const val STATISTICS_CATEGORY_GOALS = "goals"

const val STATISTICS_TYPE_COMPETITOR = "competitor-total-rank"
const val STATISTICS_TYPE_PLAYER = "player-total-rank"
