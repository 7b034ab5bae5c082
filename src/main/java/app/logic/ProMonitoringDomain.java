package app.logic;

import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;

import monitoring.MonitoringType;

/**
 * Registers the info and complete steps, each keyed by its MonitoringType name.
 */
public final class ProMonitoringDomain extends DiyFlowLogic {
    public ProMonitoringDomain(DiySection section) {
        super(section);

        // The map key and both section strings use the same enum name, so a lookup by
        // MonitoringType name finds the matching step.
        mFlowMap
                .putKeyed(
                        new ProMonitoringInfoFlow(
                                new DiySection(
                                        this,
                                        MonitoringType.PRO_MONITORING_INFO.name(),
                                        MonitoringType.PRO_MONITORING_INFO.name())),
                        MonitoringType.PRO_MONITORING_INFO.name()
                );

        mFlowMap
                .putKeyed(
                        new ProMonitoringCompleteFlow(
                                new DiySection(
                                        this,
                                        MonitoringType.PRO_MONITORING_COMPLETE.name(),
                                        MonitoringType.PRO_MONITORING_COMPLETE.name())),
                        MonitoringType.PRO_MONITORING_COMPLETE.name()
                );
    }
}
