/*
 * Sealed page transform states; ResumeState is the only one declared here.
 */
package com.jalvolix.mrouter.route.transform

sealed class TransformState

object ResumeState : TransformState()
