package de.rallaza.serviceportal.prozesspipeline.commons.config;

/** Typen der Projektstufen */
public enum ProjectStage
{
    FUNCTIONAL_ANALYSIS,
    MODELLING,
    TECHNICAL_IMPLEMENTATION,
    QUALITY_ASSURANCE,
    CERTIFIED,
    ;

    /** Fachliche Analyse und technische Umsetzung werden fuer Formulare als Modellierung behandelt. */
    public ProjectStage asFormularStage()
    {
        // Every other stage, MODELLING included, is returned unchanged, so applying this twice is
        // harmless.
        return FUNCTIONAL_ANALYSIS.equals(this) || TECHNICAL_IMPLEMENTATION.equals(this) ? MODELLING : this;
    }
}
