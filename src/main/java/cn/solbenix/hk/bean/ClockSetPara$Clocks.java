package cn.solbenix.hk.bean;

/**
 * Has the same fields as ClockListEntity$Clock but does not extend BaseEntity.
 */
public class ClockSetPara$Clocks{
        public String index;
        //0-关闭，1-打开
        public String enabled;
        //以秒的格式
        public String bgTime;
        //以秒的格式
        public String edTime;
        //周1 周2周3周4周5周6周天：周日-周六 1为打开，0为关闭
        public String weekTag;
    }
