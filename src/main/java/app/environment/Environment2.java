/*
 * Lists four deployment environments: Production, Stage, QA and Dev.
 */
package app.environment;

public enum Environment2 {

  Production,

  Stage,

  QA,

  Dev
}
