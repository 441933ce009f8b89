/*
 * Pairs one UserInfoBean with one PlanInfoBean in a Serializable holder, read through getU/getP
 * and set through setU/setP; either may be null.
 */
package cn.cyroria.hdg.bean;

import java.io.Serializable;

public class UserWithPlanInfo implements Serializable {

    private static final long serialVersionUID = 7189830348394737807L;

    private UserInfoBean u;

    private PlanInfoBean p;

    public PlanInfoBean getP() {
        return p;
    }

    public UserInfoBean getU() {
        return u;
    }

    public void setP(PlanInfoBean p) {
        this.p = p;
    }

    public void setU(UserInfoBean u) {
        this.u = u;
    }

}
