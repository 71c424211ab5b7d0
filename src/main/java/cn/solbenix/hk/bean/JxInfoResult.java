package cn.solbenix.hk.bean;

import java.util.List;

public class JxInfoResult  extends  BaseEntity {


    public String imei;
    public String famAddr;// 家的地址
    public WearSetPara.AdressL famCood;// 家的经纬度
    public String schAddr;// 学校的地址
    public WearSetPara.AdressL schCood;// 学校的经纬度
    /**
     * Besides the cfgs and clocks lists, the separate enabled, bgTime, edTime, weekTag and fl
     * fields hold a single after-school setting.
     */
    public List<CfgListEntity.Cfg> cfgs;
    public List<CfgListEntity.Clock> clocks;

    //只显示放学功能的参数
    //0-关闭，1-打开
    public String enabled;
    //以秒的格式
    public String bgTime;
    //以秒的格式
    public String edTime;
    //周1 周2周3周4周5周6周天：周日-周六 1为打开，0为关闭
    public String weekTag;
    public String fl;
}
